package lorrorex.abcyingyu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lorrorex.abcyingyu.AppConfig;
import lorrorex.abcyingyu.Activity.zhuanxiang.F_yinbiao_xiangjie;

public class Adapter_yinbiaoxiangjie_pager extends FragmentPagerAdapter {


  public Adapter_yinbiaoxiangjie_pager(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int i) {
    F_yinbiao_xiangjie f = new F_yinbiao_xiangjie();
    f.setData(i);
    return f;
  }

  @Override
  public int getCount() {
    // One page for each of the 48 symbols. Each index goes to F_yinbiao_xiangjie through setData.
    return AppConfig.yinbiao.length;
  }

}
