/*
 * Shows an article with a study panel in place of bt_learn. Tapping layout_xitongxuexi opens a
 * full-screen popup with three rows, each showing a progress count. Each row forwards a click to a
 * control of the article screen and closes the popup. onResume reloads the three counts from
 * preferences keyed by the article id and caps each at 3 toward a total out of 9. It shows that
 * total on tv_kaishixuexi and stores it under shenduxuexizongcishu_ plus the id.
 */
package lorrorex.abcyingyu.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

public class A_article_xtxx extends A_article {
    LinearLayout layout_xitongxuexi;
    TextView tv_kaishixuexi;
    /**
     * Counts loaded per article in onResume; each adds at most 3 to zongcishu, so zongcishu stays
     * between 0 and 9 for non-negative counts.
     */
    int paixucishu = 0, beisongcishu = 0, langducishu = 0, zongcishu = 0;


    @Override
    void initView() {
        super.initView();
        layout_xitongxuexi.setVisibility(View.VISIBLE);
        // Hiding bt_learn does not disable it: the popup's paixu row still triggers it through
        // callOnClick.
        bt_learn.setVisibility(View.GONE);
        layout_xitongxuexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupWindow pop = new PopupWindow();
                View popView = LayoutInflater.from(context).inflate(R.layout.item_article_kaishixuexi, layout_xitongxuexi, false);
                pop.setContentView(popView);
                pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setOutsideTouchable(false);
                // The popup fills the screen and ignores outside touches, so the three rows and
                // the two close views are what dismiss it.
                pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
                pop.showAtLocation(layout_xitongxuexi, Gravity.BOTTOM, 0, 0);
                TextView tv_close1 = (TextView) popView.findViewById(R.id.tv_close1);
                TextView tv_close2 = (TextView) popView.findViewById(R.id.tv_close2);
                TextView tv_paixujindu = (TextView) popView.findViewById(R.id.tv_paixujindu);
                TextView tv_beisongjindu = (TextView) popView.findViewById(R.id.tv_beisongjindu);
                TextView tv_langdujindu = (TextView) popView.findViewById(R.id.tv_langdujindu);

                LinearLayout layout_paixu = (LinearLayout) popView.findViewById(R.id.layout_paixu);
                LinearLayout layout_langdu = (LinearLayout) popView.findViewById(R.id.layout_langdu);
                LinearLayout layout_beisong = (LinearLayout) popView.findViewById(R.id.layout_beisong);

                // The labels show the raw counts from the last onResume, not capped ones. A
                // paixucishu of 5 reads 5/3 but adds only 3 to the total.
                tv_paixujindu.setText(String.valueOf(paixucishu + "/3"));
                layout_paixu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bt_learn.callOnClick();
                        pop.dismiss();
                    }
                });

                tv_beisongjindu.setText(String.valueOf(beisongcishu) + "/3");
                layout_beisong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_shenduxuexi2.callOnClick();
                        pop.dismiss();
                    }
                });

                tv_langdujindu.setText(String.valueOf(langducishu + "/3"));
                layout_langdu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outer-class prefix is required because the local layout_langdu
                        // shadows the field of the same name. Without it, this row would click
                        // itself and recurse endlessly.
                        A_article_xtxx.this.layout_langdu.callOnClick();
                        pop.dismiss();
                    }
                });

                //设置按钮监听
                tv_close1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                tv_close2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });

            }
        });

    }

    @Override
    void findView() {
        super.findView();
        layout_xitongxuexi = (LinearLayout) findViewById(R.id.layout_xitongxuexi);
        tv_kaishixuexi = (TextView) findViewById(R.id.tv_kaishixuexi);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keys join a counter name with the article id, so each article keeps its own counts;
        // Integer.valueOf throws on any stored string that is not an integer.
        paixucishu = Integer.valueOf(hm.getPreference(context, "paixucishu_" + id, "0"));
        beisongcishu = Integer.valueOf(hm.getPreference(context, "beisongcishu_" + id, "0"));
        langducishu = Integer.valueOf(hm.getPreference(context, "langducishu_" + id, "0"));
        zongcishu = 0;

        // Example: paixucishu 5, beisongcishu 2 and langducishu 0 give 3 + 2 + 0 = 5, shown as
        // 开始学习 5/9.
        if (paixucishu > 3) zongcishu += 3;
        else zongcishu += paixucishu;

        if (beisongcishu > 3) zongcishu += 3;
        else zongcishu += beisongcishu;

        if (langducishu > 3) zongcishu += 3;
        else zongcishu += langducishu;


        tv_kaishixuexi.setText("开始学习 " + String.valueOf(zongcishu) + "/9");

        // The total is rewritten on every resume, so the stored value follows the counters each
        // time the screen returns.
        hm.setPreference(context, "shenduxuexizongcishu_" + id, String.valueOf(zongcishu));
    }

    @Override
    void after_showlocaldata() {
        super.after_showlocaldata();
        // Reapplied after super.after_showlocaldata() so the panel stays visible and bt_learn
        // stays hidden after the local data is shown.
        layout_xitongxuexi.setVisibility(View.VISIBLE);
        bt_learn.setVisibility(View.GONE);

    }
}
