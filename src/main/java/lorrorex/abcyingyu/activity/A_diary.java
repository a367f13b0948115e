/*
 * Hosts a ViewPager of diary pages under three tab labels, with a write button and a red dot
 * driven by a stored per-user flag. initView connects the pager adapter, tab clicks that call
 * setCurrentItem, and a page listener that recolors the labels and clears the flag once the third
 * tab is reached; onResume and onPause pair hm.nightModel with hm.dayModel for each visible
 * period.
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_diary_pager;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.FragmentActivity_;

public class A_diary extends FragmentActivity_{

    ImageButton ib_back;
    TextView tv_mine, tv_all, tv_write, tv_dongtai, tv_rijihongdian;
    ViewPager layout_pager;
    Adapter_diary_pager adapter;
    private LinearLayout layout_ad;
    User user;
    /**
     * Current user's QQ open id, never null after initView; it is the suffix of the
     * shifouyouxinpinglun_ key, so each account has its own red-dot flag.
     */
    String userid;
    @Override
    public void findView() {
        layout_pager = findViewById(R.id.layout_pager);
        tv_mine = findViewById(R.id.tv_mine);
        tv_all = findViewById(R.id.tv_all);
        tv_write = findViewById(R.id.tv_write);
        tv_dongtai = findViewById(R.id.tv_dongtai);
        tv_rijihongdian = findViewById(R.id.tv_rijihongdian);
        ib_back = findViewById(R.id.ib_back);
        layout_ad = findViewById(R.id.layout_ad);
    }

    @Override
    public void initView() {
        // Records an analytics event with id gn_riji each time the screen is set up.
        MobclickAgent.onEvent(context, "gn_riji");
        user = User.getIns(context);
        userid = user.getQqOpenId();
        // An absent id becomes "" so the equals check further down cannot throw, and the key built
        // in onPageSelected gets an empty suffix rather than "null".
        if(userid == null) userid = "";
        adapter = new Adapter_diary_pager(getSupportFragmentManager());
        layout_pager.setAdapter(adapter);
        layout_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights tv_all, page 1 tv_mine and any other page tv_dongtai; the
                // chosen label gets #F0693B and the rest #333333, matching the click handlers
                // below that select pages 0, 1 and 2.
                if(position == 0){
                    tv_all.setTextColor(Color.parseColor("#F0693B"));
                    tv_mine.setTextColor(Color.parseColor("#333333"));
                    tv_dongtai.setTextColor(Color.parseColor("#333333"));
                }else if(position == 1){
                    tv_all.setTextColor(Color.parseColor("#333333"));
                    tv_mine.setTextColor(Color.parseColor("#F0693B"));
                    tv_dongtai.setTextColor(Color.parseColor("#333333"));
                }else{
                    tv_all.setTextColor(Color.parseColor("#333333"));
                    tv_mine.setTextColor(Color.parseColor("#333333"));
                    tv_dongtai.setTextColor(Color.parseColor("#F0693B"));
                    // The flag is written as "false" before the dot is hidden, so the dot also
                    // stays hidden on later launches until the flag holds "true" again.
                    hm.setPreference(context, "shifouyouxinpinglun_"+userid, "false");
                    tv_rijihongdian.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_pager.setCurrentItem(0);
            }
        });
        tv_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_pager.setCurrentItem(1);
            }
        });
        tv_dongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_pager.setCurrentItem(2);
            }
        });

        // Logged-out users skip this block, so the dot keeps the visibility the layout gives it;
        // otherwise only the exact string "true" shows it.
        if(!userid.equals("")){
            String isDisplayRedPoint = hm.getPreference(context, "shifouyouxinpinglun_" + user.getQqOpenId(), "false");
            if(isDisplayRedPoint.equals("true")){
                tv_rijihongdian.setVisibility(View.VISIBLE);
            }else{
                tv_rijihongdian.setVisibility(View.GONE);
            }
        }
        tv_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read again at tap time, so a login made after this screen opened is
                // honoured; with an empty id the user is sent to login instead of the editor.
                String did = User.getIns(context).getQqOpenId();
                if(did.equals("")){
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    AppUtils.jumpto_denglu(context);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, A_writeDiary.class);
                startActivity(intent);
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // nightModel runs on each resume and dayModel on each pause, so the two calls stay paired
        // across every visible period of this screen.
        hm.nightModel(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_diary;
    }


}
