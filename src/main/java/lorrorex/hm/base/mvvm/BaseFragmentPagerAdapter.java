/*
 * Feeds a pager from a caller-supplied list of fragments. Optional titles come from a parallel
 * array, and count, items and titles are all read by the same position index.
 */
package lorrorex.hm.base.mvvm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;


    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no title array, or an empty one, every page gets an empty title. Otherwise the
        // title at the same position is returned, so the array must be at least as long as the
        // fragment list.
        if (mTitles != null && mTitles.length > 0)
            return mTitles[position];
        else
            return "";
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
