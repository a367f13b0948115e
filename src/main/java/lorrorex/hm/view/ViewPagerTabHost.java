/*
 * A ViewPager that ignores swipes and changes pages only through a row of tab layouts.
 * setData_TabsLayout makes tab i call setCurrentItem(i, smoothScroll), and the listener registered
 * in each constructor marks only the tab at the selected index as activated. layout_tabs must be
 * set before any page is selected, because onPageSelected reads its length.
 */
package lorrorex.hm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerTabHost extends ViewPager {
    /**
     * Tab i stands for page i.
     */
    LinearLayout[] layout_tabs;

    /**
     * Lets the anonymous click listeners reach the pager, since this inside them is the listener.
     */
    ViewPagerTabHost pager = this;

    /**
     * Read at click time, so changing it affects the next tab clicks.
     */
    boolean smoothScroll = true;
    OnPageChangeListener onPageChangeListener;


    public ViewPagerTabHost(Context context) {
        super(context);
        addOnPageChangeListener(onPageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // If there are fewer tabs than pages, selecting a page past the last tab leaves
                // every tab inactive.
                for (int i = 0; i < layout_tabs.length; i++) {
                    if (i == position) {
                        layout_tabs[i].setActivated(true);
                    } else {
                        layout_tabs[i].setActivated(false);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public ViewPagerTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(onPageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < layout_tabs.length; i++) {
                    if (i == position) {
                        layout_tabs[i].setActivated(true);
                    } else {
                        layout_tabs[i].setActivated(false);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means the pager never intercepts or consumes
        // touches, so swiping does nothing.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public void setData_smoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setData_TabsLayout(LinearLayout[] layouts) {
        // Sets no activated state itself; tabs change only when a page is selected.
        layout_tabs = layouts;
        for (int i = 0; i < layout_tabs.length; i++) {
            final int finalI = i;
            layout_tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(finalI,smoothScroll);
                }
            });
        }
    }
}
