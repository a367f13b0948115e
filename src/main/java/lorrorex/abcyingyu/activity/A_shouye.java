/*
 * Runs the home screen: a three-page ViewPager with three tab layouts that stay in sync with it.
 * Tapping a tab sets the pager page, and the page listener then highlights only that tab. At start
 * it opens the login screen on top when no user is logged in. On each resume it sends a one-time
 * online record until one request succeeds. Two Back presses within a second close it.
 */
package lorrorex.abcyingyu.Activity;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import hmj.TimeUtils;

import lorrorex.abcyingyu.Activity.zhuanxiang.F_zhuanxiang;
import lorrorex.abcyingyu.activity.A_denglu;
import lorrorex.abcyingyu.activity.abc.User;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.base.FragmentActivity_;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_shouye extends FragmentActivity_ {

    ViewPager pager;

    LinearLayout layout_paihangbang;
    LinearLayout layout_zhuanxiang;
    LinearLayout layout_shouye;




    public void initView() {
        onClick();
        // Page 0 is shown first, and the listener below fires only on later page changes, so the
        // first tab is marked active here.
        layout_shouye.setActivated(true);
        // The login screen is started on top without finishing this one, so the home screen stays
        // beneath it.
        if(!User.getInstance(context).isLogin()){
            Intent intent = new Intent();
            intent.setClass(context, A_denglu.class);
            startActivity(intent);
        }


        // Page order 0, 1, 2 must match the indices used in onClick and onPageSelected.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                if (position == 0) {
                    return new F_shouye_gallery();
                } else if (position == 1){
                    return new F_paihangbang();
                }else if(position == 2){
                    return new F_zhuanxiang();
                }else{
                    // Not reached, because getCount limits positions to 0..2.
                    return null;
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All three are cleared before one is set, so exactly one tab is active after each
                // page change.
                layout_shouye.setActivated(false);
                layout_paihangbang.setActivated(false);
                layout_zhuanxiang.setActivated(false);

                if(position ==0){
                    layout_shouye.setActivated(true);
                } else if(position ==1){
                    layout_paihangbang.setActivated(true);
                }else if(position ==2){
                    layout_zhuanxiang.setActivated(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Tab taps only change the pager page; the page listener then updates the highlight.
     */
    public void onClick() {
        layout_shouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
            }
        });

        layout_paihangbang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });
        layout_zhuanxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(2);
            }
        });
    }

    /**
     * Set only when a request succeeds, so a failed request is retried on the next onResume of
     * this instance.
     */
    boolean v_是否已上传上线记录 = false;
    @Override
    protected void onResume() {
        super.onResume();
        if(!v_是否已上传上线记录){
            f_上传_上线记录();
        }
    }

    void f_上传_上线记录(){
        String openid = User.getInstance(context).getOpenId();
        // An empty openid returns without setting the flag, so a later resume tries again once an
        // openid exists.
        if(openid.equals("")){
            return;
        }

        String url = AppConfig.host + "abc_xinzeng_shangxianjilu";
        RequestParams p = new RequestParams(url);
        p.addParameter("openid", openid);
        // The request carries the openid and a timestamp from TimeUtils.
        p.addParameter("shijianchuo", TimeUtils.getTimeStamp());
        x.http().get(p, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only success stops the retries; the error and cancel callbacks are empty.
                v_是否已上传上线记录 = true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void findView() {
        layout_paihangbang = (LinearLayout) findViewById(R.id.layout_paihangbang);
        pager = (ViewPager) findViewById(R.id.pager);
        layout_zhuanxiang = (LinearLayout) findViewById(R.id.layout_zhuanxiang);
        layout_shouye = (LinearLayout) findViewById(R.id.layout_shouye);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_shouye;
    }

    long lastTimePressBACK = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {

            // Example: a press at t=0 shows the toast, and a press at t=700 ms finishes. A press
            // at t=1500 ms shows the toast again.
            if (System.currentTimeMillis() - lastTimePressBACK < 1000) {
                finish();
            } else {
                Toast.makeText(context, "再按一次退出软件", Toast.LENGTH_SHORT).show();
            }

            // Updated on every Back press, so each press starts a new one-second window.
            lastTimePressBACK = System.currentTimeMillis();
            // Returning true consumes the key, so the default Back handling does not also run.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }



}
