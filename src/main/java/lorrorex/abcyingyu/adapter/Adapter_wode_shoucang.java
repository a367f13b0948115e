/*
 * Fragment pager adapter built on a FragmentManager that reports a fixed count of four pages and
 * keeps the strip view pager reference handed to it through setData.
 */
package lorrorex.abcyingyu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorrorex.abcyingyu.View.Hm_StripViewPager_sousuo;

public class Adapter_wode_shoucang extends FragmentPagerAdapter {

    Hm_StripViewPager_sousuo svp;

    public Adapter_wode_shoucang(FragmentManager fm) {
        super(fm);
    }

    public void setData(Hm_StripViewPager_sousuo svp) {
        this.svp = svp;
    }

    @Override
    public Fragment getItem(int arg0) {
        return null;
    }

    @Override
    public int getCount() {
        return 4;

    }


}
