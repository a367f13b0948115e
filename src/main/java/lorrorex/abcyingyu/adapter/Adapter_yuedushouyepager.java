/*
 * Supplies four F_yuedushouye pages, each given one of the fixed ids in zhuanjiid by its page
 * index.
 */
package lorrorex.abcyingyu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorrorex.abcyingyu.Activity.zhuanxiang.F_yuedushouye;

public class Adapter_yuedushouyepager extends FragmentPagerAdapter {

    String[] zhuanjiid = new String[]{"1524562314911", "1524561211061", "1524554578585", "1524559769881"};

    public Adapter_yuedushouyepager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        F_yuedushouye f = new F_yuedushouye();
        f.setData(zhuanjiid[i]);
        return f;
    }

    @Override
    public int getCount() {
        // Must stay equal to the length of zhuanjiid, because getItem indexes that array directly.
        return 4;
    }

}
