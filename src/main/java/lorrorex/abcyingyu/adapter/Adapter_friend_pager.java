package lorrorex.abcyingyu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorrorex.abcyingyu.activity.F_fans;
import lorrorex.abcyingyu.activity.F_follows;

/**
 * The two pages of A_haoyou, in the order of its tabs: follows, fans.
 */
public class Adapter_friend_pager extends FragmentPagerAdapter {

    public Adapter_friend_pager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        if (i == 0) return new F_follows();
        return new F_fans();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
