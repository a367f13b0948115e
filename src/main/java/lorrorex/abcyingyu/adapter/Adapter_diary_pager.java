package lorrorex.abcyingyu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorrorex.abcyingyu.activity.F_diary_all;
import lorrorex.abcyingyu.activity.F_diary_mine;
import lorrorex.abcyingyu.activity.F_rijipinglundongtai;

/**
 * The three pages of A_diary, in the order of its tabs: all diaries, mine, comment feed.
 */
public class Adapter_diary_pager extends FragmentPagerAdapter {

    public Adapter_diary_pager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        if (i == 0) return new F_diary_all();
        if (i == 1) return new F_diary_mine();
        return new F_rijipinglundongtai();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
