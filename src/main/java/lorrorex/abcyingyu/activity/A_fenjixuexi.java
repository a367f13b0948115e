/*
 * Builds a tabbed pager of learning sections from the "shenduxuexi" array in the string that
 * hm.getPreference returns for "getHomeJson_15", one tab per element titled by its "biaoti". The
 * same array feeds the fragment pager adapter, so tab titles and pages line up by index. The
 * selected page index is saved on each page change and, when the screen is opened again, restored
 * by clicking the matching tab after a short delay. If the cached string cannot be parsed, no tabs
 * or adapter are set up and only the back button is wired.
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

public class A_fenjixuexi extends FragmentActivity_ {

    Hm_StripViewPager_sousuo svp;
    Adapter_shenduxuexishouyepager adapter;
    ImageView iv_back;


    @Override
    public void initView() {
        MobclickAgent.onEvent(context,"gn_shenduxuexishouye");
        // Defaults to "" when nothing is stored, which makes the JSON parse below throw and skips
        // all tab setup.
        String json= hm.getPreference(context,"getHomeJson_15","");
        try {
            // Tab i is titled by element i's "biaoti"; optString gives "" for an element without
            // one, so the tab still exists with a blank title.
            JSONArray arr=new JSONObject(json).getJSONArray("shenduxuexi");
            String[] strings=new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jo=arr.getJSONObject(i);
                strings[i]=jo.optString("biaoti");
            }
            svp.setTabTitle(strings);
            svp.setTabBackgroundColor(Color.parseColor("#ffffff"));
            svp.setTabTitleColor(Color.parseColor("#333333"));
            svp.setTabTitleSelectedColor(Color.parseColor("#F0693B"));
            svp.setDividerColorBetweenTabAndViewPager(Color.parseColor("#efefef"));
            svp.setNoScroll(false);
            adapter=new Adapter_shenduxuexishouyepager(getSupportFragmentManager());
            adapter.setData(arr);
            Hm_StripViewPager_sousuo.ViewPager_ viewPager = svp.getViewPager();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Saved as a string on every selection, including the programmatic one made by
                    // xuanzeshangcide.
                    hm.setPreference(context,"shenduxuexipagerweizhi",String.valueOf(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Defaults to "0", the first tab, when no position has been saved yet.
            String page = hm.getPreference(context, "shenduxuexipagerweizhi", "0");
            int lastPos = Integer.valueOf(page);
            // Skips restoring a saved index beyond the current tab count, e.g. index 5 saved when
            // the array now has 3 entries leaves the pager on its first page.
            if (lastPos < strings.length) {
                xuanzeshangcide(lastPos);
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
     * Clicks the saved tab's title 300 ms later on a Handler tied to the calling thread's looper,
     * giving the strip time to build tabTitleTextViews; any exception reschedules the same attempt
     * another 300 ms later, without a retry limit.
     */
    void xuanzeshangcide(int pagerPos) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clicking the title view selects its page, which also fires onPageSelected
                    // and re-saves the position.
                    svp.tabTitleTextViews[pagerPos].callOnClick();
                    MobclickAgent.onEvent(context,"gn_shenduxuexi_"+String.valueOf(pagerPos));
                } catch (Exception e) {
                    //出现crash
                    xuanzeshangcide(pagerPos);
                }
            }
        },300);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_fenjixuexi;
    }
    @Override
    public void findView() {
        svp=findViewById(R.id.svp);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hm.nightModel(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hm.dayModel(context);
    }
}
