/*
 * Shows the home screen for reading recitation, with four difficulty tabs in a strip pager and a
 * progress ring. The selected tab is saved to a preference and clicked again after a delay when
 * the screen reopens. Each onResume recounts progress from the chapter lists cached as JSON in
 * preferences, reads a per-chapter study count for each chapter, updates the counters and the
 * ring, and writes the totals back to preferences.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.graphics.Color;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_yuedushouyepager;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_transStatus;
import lorrorex.hm.view.Hm_StripViewPager;

import galsaria.lib.third_party.CircleBarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_yuedubeisong extends Activity_transStatus {
    ImageView iv_fanhui;
    Hm_StripViewPager svp;
    Adapter_yuedushouyepager adapter;
    CircleBarView cbw;
    TextView tv_weixue,tv_yixue,tv_yixue2,tv_yizhangwo,tv_zongshu;
    /**
     * These album ids form the preference keys "bookChapter_" + id; each key holds that album's
     * chapter list as JSON.
     */
    String[] zhuanjiid = {
            "1524562314911",
            "1524561211061",
            "1524554578585",
            "1524559769881"
    };
    /**
     * Both counters are reset to zero at the start of each refresh, so repeated onResume calls do
     * not add up.
     */
    int 已学数量=0, 已掌握数量=0;

    @Override
    public int getLayoutRes() {
        return R.layout.a_yuedu_shouye;

    }

    @Override
    public void findView() {

        cbw=(CircleBarView)findViewById(R.id.cbw);
        tv_weixue=(TextView)findViewById(R.id.tv_weixue);
        tv_yixue=(TextView)findViewById(R.id.tv_yixue);
        tv_yixue2=(TextView)findViewById(R.id.tv_yixue2);
        tv_yizhangwo=(TextView)findViewById(R.id.tv_yizhangwo);
        tv_zongshu=(TextView)findViewById(R.id.tv_zongshu);

        iv_fanhui=(ImageView)findViewById(R.id.iv_fanhui);
        svp=(Hm_StripViewPager)findViewById(R.id.svp);

    }

    @Override
    public void initView() {
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        hm.getPreference(context, "getHomeJson_10", "");
        try {
            // The four titles set the tab count, and the saved position is checked against this
            // length before it is reused.
            String[] str1 = {"难度1","难度2","难度3","难度4"};

            svp.setTabTitle(str1);
            svp.setTabBackgroundColor(Color.parseColor("#ffffff"));
            svp.setTabTitleColor(Color.parseColor("#333333"));
            svp.setTabTitleSelectedColor(Color.parseColor("#F0693B"));
            svp.setDividerColorBetweenTabAndViewPager(Color.parseColor("#efefef"));
            svp.setNoScroll(false);
            adapter = new Adapter_yuedushouyepager(getSupportFragmentManager());

            Hm_StripViewPager.ViewPager_ viewPager = svp.getViewPager();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // The key "shenduxuexipagerweizhi" is read back at startup to reselect this
                    // tab.
                    hm.setPreference(context, "shenduxuexipagerweizhi", String.valueOf(i));

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            String shenduxuexipagerweizhi = hm.getPreference(context, "shenduxuexipagerweizhi", "0");
            int lastPos = Integer.valueOf(shenduxuexipagerweizhi);
            if (lastPos < str1.length) {
                xuanzeshangcide(lastPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects a tab by clicking its title 300 ms later and logs an analytics event with the index.
     * If the click throws, for example while the title views are not yet available, the same call
     * is scheduled again 300 ms later with no limit on retries.
     */
    void xuanzeshangcide(final int pagerPos){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    svp.tabTitleTextViews[pagerPos].callOnClick();
                    MobclickAgent.onEvent(context,"gn_shenduxuexi_"+String.valueOf(pagerPos));
                } catch (Exception e) {
                    xuanzeshangcide(pagerPos);
                }
            }
        },300);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so counts changed on other screens appear when the user comes
        // back.
        更新界面数字();

    }

    void 更新界面数字(){
        已掌握数量 = 0;
        已学数量 = 0;
        int 已学总数 = 0, 全部总数,掌握数;
        // Each stored chapter count falls back to its default, so the total is 6+5+9+9 = 29 when
        // none are stored.
        全部总数=hm.getPreference_int(context,"章节数量1",6)
                +hm.getPreference_int(context,"章节数量2",5)
                +hm.getPreference_int(context,"章节数量3",9)
                +hm.getPreference_int(context,"章节数量4",9);
        // Ten study passes per chapter are the target, so 29 chapters give a target of 290.
        掌握数=全部总数*10;
        tv_zongshu.setText(String.valueOf(全部总数));
        for (int i = 0; i < zhuanjiid.length; i++) {
            // A missing entry yields an empty string, which makes JSONObject throw; the
            // JSONException is caught and that album is skipped.
            String bookChapter = hm.getPreference(context, "bookChapter_" + zhuanjiid[i], "");
            try {
                JSONObject json = new JSONObject(bookChapter);
                JSONArray data = json.optJSONArray("data");
                for (int j = 0; j < data.length(); j++) {
                    JSONObject jsonObject_zhangji = data.getJSONObject(j);
                    String id = jsonObject_zhangji.optString("id");

                    int 次数 = hm.getPreference_int(context, "深度学习次数"+id, 0);
                    // A chapter counts as mastered at 10 or more passes and as studied at 1 or
                    // more, so a chapter with 12 passes counts for both.
                    if (次数>=10){
                        已掌握数量++;
                    }
                    if(次数>0){
                        已学数量++;
                    }

                    已学总数+=次数;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        tv_yixue2.setText(String.valueOf(已学数量));
        tv_yizhangwo.setText(String.valueOf(已掌握数量));
        // The percentage is the passes so far over the target: 58 passes of 290 give 58/290*100 =
        // 20.
        tv_yixue.setText(hm.quxiaoshudian((float)已学总数/(float)掌握数*100));
        tv_weixue.setText(String.valueOf(已学总数)+"/"+String.valueOf(掌握数));

        cbw.setMaxNum(掌握数);
        cbw.setProgressNum((float)已学总数*1,0);
        // Both totals are stored as strings under "阅读总数" and "阅读完成数".
        hm.setPreference(context,"阅读总数",String.valueOf(掌握数));
        hm.setPreference(context,"阅读完成数",String.valueOf(已学总数));

    }

}
