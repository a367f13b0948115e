/*
 * Search screen with four tabbed pages (word, translation, article, album) shown in a strip view
 * pager that initView styles. The base class takes the layout from getLayoutRes. findView must run
 * before initView, because the back-button listener uses ib_back. Night mode holds while the
 * screen is resumed and switches back to day mode on pause.
 */
package lorrorex.abcyingyu.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.View.Hm_StripViewPager_sousuo;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.FragmentActivity_;

public class A_sousuo extends FragmentActivity_ {
    ImageButton ib_back;


    @Override
    public int getLayoutRes() {
        return R.layout.a_sousuo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        hm.nightModel(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }

    @Override
    public void findView() {

        ib_back = findViewById(R.id.ib_back);

    }


    @Override
    public void initView() {
        Hm_StripViewPager_sousuo v_stripViewPager = findViewById(R.id.svp);
        // The title order must match Adapter_sousuo.getItem: 0 F_dict, 1 F_fanyi, 2
        // F_sousuowenzhang, 3 F_sousuozhuanji.
        String[] titles = new String[]{"单词", "翻译", "文章", "专辑"};
        v_stripViewPager.setTabTitle(titles);
        v_stripViewPager.setTabBackgroundColor(Color.parseColor("#ffffff"));
        v_stripViewPager.setTabTitleColor(Color.parseColor("#333333"));
        v_stripViewPager.setTabTitleSelectedColor(Color.parseColor("#F0693B"));
        v_stripViewPager.setDividerColorBetweenTabAndViewPager(Color.parseColor("#efefef"));
        v_stripViewPager.setNoScroll(false);
        v_stripViewPager.getViewPager().setAdapter(new Adapter_sousuo(getSupportFragmentManager()));

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Creates a fresh fragment for each index; getCount of 4 matches the four tab titles, so the
     * null return is reached only for other indices.
     */
    class Adapter_sousuo extends FragmentPagerAdapter {
        public Adapter_sousuo(FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return new F_dict();
            } else if (i == 1) {
                return new F_fanyi();
            } else if (i == 2) {
                return new F_sousuowenzhang();
            } else if (i == 3) {
                return new F_sousuozhuanji();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
