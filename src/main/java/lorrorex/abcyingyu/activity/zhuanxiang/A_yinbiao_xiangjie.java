/*
 * Shows the phonetic-symbol detail pages in a swipeable pager and reopens it on the page the user
 * last viewed. Each page change updates a "current/total" counter and saves the page index to a
 * preference, which initView reads back at startup. Tapping the counter opens a full-screen popup
 * with a six-column grid; picking a cell jumps the pager to that index and closes the popup. The
 * popup is kept in a field so the back key can close it before it closes the activity.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import lorrorex.abcyingyu.AppConfig;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_yinbiaobiao;
import lorrorex.abcyingyu.adapter.Adapter_yinbiaoxiangjie_pager;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_transStatus;
import lorrorex.hm.callback.Callback_String;

public class A_yinbiao_xiangjie extends Activity_transStatus {
    ImageView iv_fanhui;
    ViewPager pager;
    TextView tv_jindu;
    Adapter_yinbiaoxiangjie_pager adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.a_yinbiaoxiangjie;

    }

    @Override
    public void findView() {
        iv_fanhui = (ImageView)findViewById(R.id.iv_fanhui);
        pager=(ViewPager)findViewById(R.id.pager);
        tv_jindu=(TextView)findViewById(R.id.tv_jindu);
    }

    @Override
    public void initView() {
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The pager adapter is built on the support fragment manager, so each page is a fragment
        // supplied by the adapter.
        adapter=new Adapter_yinbiaoxiangjie_pager(getSupportFragmentManager());
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The index is zero-based, so the first page reads "1/N", where N is the length of
                // AppConfig.yinbiao.
                tv_jindu.setText((i+1)+"/"+AppConfig.yinbiao.length);
                // The index is stored as a string under "yinbiaopagerpos"; the restore step below
                // parses it back with Integer.valueOf.
                hm.setPreference(context,"yinbiaopagerpos",String.valueOf(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The default "0" opens the first page on the first launch; a saved index of 3 reopens the
        // fourth page.
        String pagerpos = hm.getPreference(context, "yinbiaopagerpos", "0");
        int i = Integer.valueOf(pagerpos);
        pager.setCurrentItem(i);

        tv_jindu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on every tap, and the field is replaced each time; -1 for
                // both sizes makes it fill the width and height.
                pop=new PopupWindow(-1,-1);
                pop.setOutsideTouchable(true);
                View view = LayoutInflater.from(context).inflate(R.layout.pop_yinbiaobiao, null);
                pop.setContentView(view);
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
                TextView tv_cloese1 = (TextView) view.findViewById(R.id.tv_cloese1);
                TextView tv_cloese2 = (TextView) view.findViewById(R.id.tv_cloese2);
                GridLayoutManager lm=new GridLayoutManager(context,6);
                rv.setLayoutManager(lm);
                Adapter_yinbiaobiao adapter_yinbiaobiao=new Adapter_yinbiaobiao(context, new Callback_String() {
                    @Override
                    public void call(String s) {
                        // The grid adapter reports the chosen cell as a numeric string, which is
                        // parsed here as the page index.
                        pager.setCurrentItem(Integer.valueOf(s));
                        pop.dismiss();
                    }
                });
                rv.setAdapter(adapter_yinbiaobiao);
                tv_cloese1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                tv_cloese2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                pop.showAsDropDown(tv_jindu);
            }
        });

    }


    private PopupWindow pop;


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The key is consumed only while the popup is showing; otherwise Back falls through to the
        // default handling, which closes the activity.
        if (keyCode==KeyEvent.KEYCODE_BACK&&pop!=null&&pop.isShowing()){
            pop.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
