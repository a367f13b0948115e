/*
 * Builds a tabbed pager from the "shenduxuexi" array inside the JSON string stored under
 * "getHomeJson_15". Each element's "biaoti" becomes a tab title, and the whole array goes to the
 * pager adapter, so tab i and page i come from the same element. Every page change saves the
 * selected index. When the view is next created, that index is re-selected by clicking its tab
 * after a delay. If the stored string does not parse, the stack trace is printed and no tabs or
 * adapter are set up.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.View.Hm_StripViewPager_sousuo;
import lorrorex.abcyingyu.adapter.Adapter_shenduxuexishouyepager;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class F_renwu extends Fragment{
    Adapter_shenduxuexishouyepager adapter;
    Hm_StripViewPager_sousuo svp;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_renwu, null);
        // Context must be set before initView, which uses it for the analytics event and for every
        // preference read and write.
        context = getActivity();
        findView(view);
        initView();
        return view;
    }

    public void initView() {
        MobclickAgent.onEvent(context, "gn_shenduxuexishouye");
        // When nothing is stored, the default cannot be parsed as a JSONObject, so the catch at
        // the end skips all tab setup.
        String getHomeJson_15 = hm.getPreference(context, "getHomeJson_15", "");
        try {
            JSONObject obj = new JSONObject(getHomeJson_15);
            JSONArray shenduxuexi = obj.getJSONArray("shenduxuexi");
            // Titles are filled in array order, matching the data handed to the adapter; optString
            // yields an empty title when "biaoti" is absent.
            String s[] = new String[shenduxuexi.length()];
            for(int i = 0; i < shenduxuexi.length(); i++){
                JSONObject obj1 = shenduxuexi.getJSONObject(i);
                s[i] = obj1.optString("biaoti");
            }
            svp.setTabTitle(s);
            svp.setTabBackgroundColor(Color.parseColor("#ffffff"));
            svp.setTabTitleColor(Color.parseColor("#333333"));
            svp.setTabTitleSelectedColor(Color.parseColor("#F0693B"));
            svp.setDividerColorBetweenTabAndViewPager(Color.parseColor("#efefef"));
            svp.setNoScroll(false);
            adapter = new Adapter_shenduxuexishouyepager(getChildFragmentManager());
            adapter.setData(shenduxuexi);

            Hm_StripViewPager_sousuo.ViewPager_ viewPager = svp.getViewPager();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(final int position) {
                    // Stored as a string and read back at restore time, so the last page viewed
                    // survives until the next view creation.
                    hm.setPreference(context, "shenduxuexipagerweizhi", String.valueOf(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            String shenduxuexipagerweizhi = hm.getPreference(context, "shenduxuexipagerweizhi", "0");
            int lastPos = Integer.valueOf(shenduxuexipagerweizhi);
            // The saved index may come from an earlier, longer array, so it is restored only if it
            // still exists. For example, a saved 4 with 3 tabs is ignored.
            if (lastPos < s.length) {
                xuanzeshangcide(lastPos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //选择上次的
    void xuanzeshangcide(final int pagerPos) {
        // The no-argument Handler posts to the calling thread's looper. On any exception the
        // method reschedules itself with the same index, so it retries every 300 ms until the
        // click succeeds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    svp.tabTitleTextViews[pagerPos].callOnClick();
                    MobclickAgent.onEvent(context, "gn_shenduxuexi_" + String.valueOf(pagerPos));
                } catch (Exception e) {
                    xuanzeshangcide(pagerPos);
                }
            }
        }, 300);
    }

    public void findView(View view) {
        svp = (Hm_StripViewPager_sousuo) view.findViewById(R.id.svp);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with hm.dayModel in onPause, so the two calls alternate with the fragment's
        // visibility.
        hm.nightModel(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        hm.dayModel(context);
    }
}
