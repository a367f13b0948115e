/*
 * Builds a vertical stack in code: a 44dp row of tab titles, a 1px divider, then a ViewPager_ that
 * takes the rest of the height. No tabs exist until setTabTitle creates one TextView per title.
 * Tab colours are repainted by colorTabs from three places: a tab click, the pager's page-change
 * listener, and the colour setters. The two listeners share the tabTitleTextViews array and the
 * two colour fields, so colours stay in step whether the page changes by tap, by swipe or in code.
 * ViewPager_ lets setNoScroll turn off swiping while setCurrentItem keeps working.
 */
package lorrorex.hm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import lorrorex.hm.a.hm;

/**
 * A row of tab titles over a ViewPager, split by a one-pixel divider. Tapping a title shows its
 * page; the selected title takes the selected colour, the others the title colour. Built in code.
 */
public class Hm_StripViewPager extends LinearLayout {
    /**
     * Starts empty so colorTabs does nothing before setTabTitle. Each setTabTitle call replaces it
     * with a new array sized to the titles.
     */
    public TextView[] tabTitleTextViews = new TextView[0];
    LinearLayout layout_tabs;
    View divider;
    ViewPager_ viewPager;
    /**
     * Defaults only; the setters below replace them and repaint at once.
     */
    int tabTitleColor = Color.parseColor("#333333");
    int tabTitleSelectedColor = Color.parseColor("#3399cc");

    public Hm_StripViewPager(Context context) {
        super(context);
        init(context);
    }

    public Hm_StripViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        layout_tabs = new LinearLayout(context);
        addView(layout_tabs, new LayoutParams(LayoutParams.MATCH_PARENT, hm.dip2px(context, 44)));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#efefef"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        viewPager = new ViewPager_(context);
        // pages that are fragments need the pager to have an id
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height left after the 44dp tab row and
        // the 1px divider.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Repaints the tabs when the page changes by swiping or by a setCurrentItem call from
        // outside, not only on tab clicks.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                colorTabs(position);
            }
        });
    }

    /** One tab per title, in order; tab i shows page i. */
    public void setTabTitle(String[] titles) {
        // Clears the old tabs so that a second call replaces them instead of appending.
        layout_tabs.removeAllViews();
        tabTitleTextViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Final copy of the loop index for the click listener to capture.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    colorTabs(position);
                }
            });
            // Width 0 with weight 1 on every tab gives all tabs equal widths across the row.
            layout_tabs.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabTitleTextViews[i] = tv;
        }
        // Marks the tab of the page already showing. For example, with three titles and the pager
        // on item 2, the third title gets the selected colour. If the pager has more pages than
        // titles and sits past the last one, no tab is highlighted.
        colorTabs(viewPager.getCurrentItem());
    }

    /**
     * Compares each index with the selected one, so a selected index outside the array leaves
     * every title in the plain colour.
     */
    private void colorTabs(int selected) {
        for (int i = 0; i < tabTitleTextViews.length; i++) {
            tabTitleTextViews[i].setTextColor(i == selected ? tabTitleSelectedColor : tabTitleColor);
        }
    }

    public void setTabBackgroundColor(int color) {
        layout_tabs.setBackgroundColor(color);
    }

    public void setTabTitleColor(int color) {
        tabTitleColor = color;
        // Repaints at once with the pager's current item.
        colorTabs(viewPager.getCurrentItem());
    }

    public void setTabTitleSelectedColor(int color) {
        tabTitleSelectedColor = color;
        colorTabs(viewPager.getCurrentItem());
    }

    public void setDividerColorBetweenTabAndViewPager(int color) {
        divider.setBackgroundColor(color);
    }

    /** True stops the pages from being changed by swiping; the tabs still change them. */
    public void setNoScroll(boolean noScroll) {
        viewPager.setNoScroll(noScroll);
    }

    public ViewPager_ getViewPager() {
        return viewPager;
    }

    /** ViewPager whose swiping can be turned off. */
    public static class ViewPager_ extends ViewPager {
        /**
         * False by default, so swiping works until setNoScroll(true).
         */
        private boolean noScroll = false;

        public ViewPager_(Context context) {
            super(context);
        }

        public ViewPager_(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setNoScroll(boolean noScroll) {
            this.noScroll = noScroll;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // With noScroll set, the && short-circuits before super, so the pager never sees the
            // drag and the touch is not consumed.
            return !noScroll && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Not intercepting while noScroll is set lets the page's own children receive every
            // touch.
            return !noScroll && super.onInterceptTouchEvent(ev);
        }
    }
}
