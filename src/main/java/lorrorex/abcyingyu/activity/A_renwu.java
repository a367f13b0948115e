/*
 * Shows a tabbed pager whose tabs and pages both come from the shenduxuexi array in the cached
 * home JSON, so tab i and page i describe the same array item. The selected page index is written
 * to a preference on every page change and read back on start. At start, xuanzeshangcide clicks
 * the saved tab once its views exist. Umeng events are logged on start and when a saved tab is
 * restored. hm's night model is switched on while the screen is resumed and back to the day model
 * when it is paused.
 */
package lorrorex.abcyingyu.activity;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.View.Hm_StripViewPager_sousuo;
import lorrorex.abcyingyu.adapter.Adapter_shenduxuexishouyepager;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.FragmentActivity_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_renwu extends FragmentActivity_{
    Hm_StripViewPager_sousuo svp;
    Adapter_shenduxuexishouyepager adapter;
    ImageView iv_back;

    @Override
    public void initView() {
        MobclickAgent.onEvent(context, "gn_shenduxuexishouye");

        // If the cache is empty or has no such array, the JSONException is caught and the screen
        // stays without tabs or pages. The back button is still wired, because it is set after the
        // try.
        String getHomeJson = hm.getPreference(context, "getHomeJson_15", "");
        try {
            JSONObject jb = new JSONObject(getHomeJson);
            JSONArray ja = jb.getJSONArray("shenduxuexi");
            String[] tabArr = new String[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb_item = ja.getJSONObject(i);
                // A missing biaoti gives an empty tab title rather than an error.
                tabArr[i] = jb_item.optString("biaoti");
            }
            svp.setTabTitle(tabArr);
            svp.setTabBackgroundColor(Color.parseColor("#ffffff"));
            svp.setTabTitleColor(Color.parseColor("#333333"));
            svp.setTabTitleSelectedColor(Color.parseColor("#F0693B"));
            svp.setDividerColorBetweenTabAndViewPager(Color.parseColor("#efefef"));
            svp.setNoScroll(false);
            adapter=new Adapter_shenduxuexishouyepager(getSupportFragmentManager());
            adapter.setData(ja);
            final Hm_StripViewPager_sousuo.ViewPager_ mPager=svp.getViewPager();
            mPager.setAdapter(adapter);
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    hm.setPreference(context,"shenduxuexipagerweizhi",String.valueOf(position));
                }
            });
            //设置上次选定的tab
            int pagerPos= Integer.valueOf(hm.getPreference(context,"shenduxuexipagerweizhi","0"));
            // The saved index may come from an earlier, longer tab list. With 3 tabs, a saved 5 is
            // ignored and the pager stays on its first page.
            if (pagerPos < tabArr.length) {
                xuanzeshangcide(pagerPos);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Any exception, such as tab views not built yet, schedules another attempt 300 ms later. The
     * caller passes only a pos inside the current tabs.
     */
    void xuanzeshangcide(final int pos){
        //设置上次选定的tab，标签未就绪时稍后重试
        Handler handler=new Handler();
        // The no-argument Handler posts to the looper of the calling thread, which is the main
        // thread when called from initView, so every retry also runs there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    svp.tabTitleTextViews[pos].callOnClick();
                    // The event name carries the index, so pos 2 logs gn_shenduxuexi_2. It is
                    // logged only after the click succeeds.
                    MobclickAgent.onEvent(context, "gn_shenduxuexi_"+ String.valueOf(pos));
                }catch (Exception e){
                    xuanzeshangcide(pos);
                }
            }
        },300);
    }
    @Override
    public void findView() {
        svp=(Hm_StripViewPager_sousuo)findViewById(R.id.svp);
        iv_back=findViewById(R.id.iv_back);
    }

    @Override
    public void onResume() {
        super.onResume();
        // nightModel on resume and dayModel on pause are paired, so leaving this screen undoes the
        // change.
        hm.nightModel(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        hm.dayModel(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_renwu;
    }
}
