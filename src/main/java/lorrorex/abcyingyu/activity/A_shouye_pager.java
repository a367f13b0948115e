/*
 * Hosts the app's five-page home screen: a ViewPager whose pages are built by the inner Adapter, a
 * row of tab layouts handed to the pager, and text labels recolored on each page change. onCreate
 * loads shared fonts into MyApp, binds the layout to an empty view model, then initView wires the
 * pager, the search button and the ad constants. Each onResume re-applies night mode, may report
 * study time through a chain of three task actions limited to once per 60 seconds, and may show a
 * support dialog; onPause switches back to day mode. Leaving with back takes two presses within
 * one second.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.databinding.AShouyePagerBinding;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;
import lorrorex.hm.view.LoadingDialog;

import galsaria.lib.Constant;
import galsaria.lib.F_beidancishouye;

public class A_shouye_pager extends AppCompatActivity {

    AShouyePagerBinding binding;
    Context context;
    A_shouye_pager_vm vm;
    Adapter adapter;
    LinearLayout[] layout_tabs;

    int lastPosition = 0;
    long lastTimePressBACK = 0;
    int color_88 = Color.parseColor("#888888");
    int color_main = Color.parseColor("#4daf7b");
    User user;

    /**
     * Applies the flag to the first child of the content view, which is the inflated layout root;
     * it must run after the content view is set, or getChildAt(0) returns null and nothing
     * happens.
     */
    public static void setFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        View childView = parent.getChildAt(0);
        if (childView != null && Build.VERSION.SDK_INT >= 14) {
            childView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // The three typefaces are read from files under the app path and stored in static MyApp
        // fields for other screens to use; createFromFile throws if a file is absent.
        MyApp.font = Typeface.createFromFile(hm.getPath_app(context) + "mryyyd/beidanci/e.ttf");
        MyApp.fontc = Typeface.createFromFile(hm.getPath_app(context) + "mryyyd/beidanci/c.ttf");
        MyApp.fontCnTitle = Typeface.createFromFile(hm.getPath_app(context) + "mryyyd/beidanci/or.ttf");

        // The view model is obtained before binding so that the layout can receive it through
        // setVm.
        vm = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(A_shouye_pager_vm.class);
        binding = DataBindingUtil.setContentView(this, R.layout.a_shouye_pager);
        binding.setVm(vm);
        binding.setLifecycleOwner(this);
        user = User.getIns(context);
        // Tab order here must match the page indices in Adapter.getItem and onPageSelected: 0
        // shouye, 1 zhuti, 2 beidanci, 3 daka, 4 wode.
        layout_tabs = new LinearLayout[]{binding.layoutShouye, binding.layoutZhuti, binding.layoutBeidanci, binding.layoutDaka, binding.layoutWode};

        initView();

        setFitsSystemWindows(this, true);
    }

    void initView() {
        // The user-info fetch is started only for its side effect; the string passed to the
        // callback is ignored.
        AppUtils.getData_用户信息(context, new Callback_String() {
            @Override
            public void call(String s) {
            }
        });

        if (AppUtils.isNeedTo显示广告(context)) {
            galsaria.lib.WordLearningApp.setAdInfo_appName("mryyyd");
            Constant.adid_lijubijimokuai_moren = "YOUR_AD_ID";
            Constant.adid_wanzhengjieshi_moren = "YOUR_AD_ID";
            Constant.adid_xuanzemoshi_moren = "YOUR_AD_ID";
        }

        // Page 0 is shown first, so its tab starts out activated.
        binding.layoutShouye.setActivated(true);

        // The first page's fragment reports a page index as a string, which is parsed here and
        // used to switch the pager; for example "3" selects the daka page. A non-numeric string
        // makes Integer.valueOf throw.
        adapter = new Adapter(getSupportFragmentManager(), new Callback_String() {
            @Override
            public void call(String s) {
                int index = Integer.valueOf(s);
                binding.layoutPager.setCurrentItem(index);
            }
        });
        binding.layoutPager.setData_TabsLayout(layout_tabs);
        binding.layoutPager.setAdapter(adapter);
        // A limit of 10 exceeds the 5 pages, so each page fragment stays attached once it is
        // created instead of being rebuilt when the user moves away.
        binding.layoutPager.setOffscreenPageLimit(10);
        binding.layoutPager.setData_smoothScroll(false);
        binding.layoutPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // Every label is reset to grey first, so only the selected page's label ends up in
                // the main green; an index outside 0..4 leaves them all grey.
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvShouye.setTextColor(color_88);
                binding.tvZhuanji.setTextColor(color_88);
                binding.tvDaka.setTextColor(color_88);
                binding.tvWode.setTextColor(color_88);
                binding.tvBeidanci.setTextColor(color_88);

                if (index == 0) {
                    binding.tvShouye.setTextColor(color_main);
                } else if (index == 1) {
                    binding.tvZhuanji.setTextColor(color_main);
                } else if (index == 2) {
                    binding.tvBeidanci.setTextColor(color_main);
                } else if (index == 3) {
                    binding.tvDaka.setTextColor(color_main);
                } else if (index == 4) {
                    binding.tvWode.setTextColor(color_main);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        binding.ivSousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, A_sousuo.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // nightModel here pairs with dayModel in onPause, so the mode holds only while this screen
        // is in front.
        hm.nightModel(context);
        LoadingDialog.cancel();
        shangchuanshichang();
        // The dialog is built anew on every resume while ads apply, so it reappears each time the
        // user comes back to this screen; its positive button opens A_quguanggao2 for a logged-in
        // user and the login screen otherwise.
        if (AppUtils.isNeedTo显示广告(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("我们需要您的支持");
            builder.setMessage("让大家可以“免费学习、公平学习”是我们做这个APP的初衷，但因资金短缺，我们已经没有能力再继续优化这个APP了，我们非常期待您的支持！");
            builder.setPositiveButton("去支持一下", (di, i) -> {
                if (User.getIns(context).is_yidenglu()) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_quguanggao2.class);
                    startActivity(intent);
                } else {
                    AppUtils.jumpto_denglu(context);
                }
            });
            builder.setNegativeButton("你好烦", null);
            builder.create().show();
        }
    }

    /**
     * Time in milliseconds of the last report; 0 means nothing has been recorded since this
     * activity instance was created.
     */
    private long shangcishangchuanshijian = 0;

    /**
     * Runs on every resume. Without a QQ open id it does nothing. The first call only stamps the
     * time, and later calls report only once at least 60 seconds have passed. Example: stamp at T,
     * a resume at T+45 s is skipped without moving the stamp, and a resume at T+75 s reports and
     * restamps. The three task actions go out one after another, each started from the previous
     * one's callback.
     */
    void shangchuanshichang() {
        String qqOpenId = User.getIns(context).getQqOpenId();
        hm.err(qqOpenId);

        if (qqOpenId == null || qqOpenId.equals("")) {
            hm.err("还没登录");
            return;
        }

        if (shangcishangchuanshijian == 0) {
            shangcishangchuanshijian = new Date().getTime();
            return;
        }

        //距离上次上报不足60秒则跳过
        long 跟上次上传的秒数 = (new Date().getTime() - shangcishangchuanshijian) / 1000;
        if (跟上次上传的秒数 < 60)
            return;

        shangcishangchuanshijian = new Date().getTime();
        AppUtils.sendTaskAction(context, "yuedu", new Callback_String() {
            @Override
            public void call(String s) {
                AppUtils.sendTaskAction(context, "shenduxuexi", new Callback_String() {
                    @Override
                    public void call(String s) {
                        AppUtils.sendTaskAction(context, "beidanci", new Callback_String() {
                            @Override
                            public void call(String s) {
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    protected void onPause() {
        // dayModel is applied before super.onPause, mirroring the order used in onResume.
        hm.dayModel(context);
        super.onPause();
    }


    //双击退出软件
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Example: a press at t=0 shows the toast; a second press at t=700 ms is under 1000 and
        // finishes; a second press at t=1500 ms shows the toast again. The time is stored after
        // every press, and returning true consumes the key so the default back handling never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTimePressBACK < 1000) {
                finish();
            } else {
                Toast.makeText(context, "再按一次退出软件", Toast.LENGTH_SHORT).show();
            }
            lastTimePressBACK = System.currentTimeMillis();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new fragment for each index; FragmentPagerAdapter calls getItem only when the
     * fragment for that index is not already in the FragmentManager.
     */
    class Adapter extends FragmentPagerAdapter {
        Callback_String callback;

        public Adapter(FragmentManager fm, Callback_String callback) {
            super(fm);
            this.callback = callback;
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                F_shouye_wenzhang fragment = new F_shouye_wenzhang();
                fragment.setCallback(new Callback_String() {
                    @Override
                    public void call(String s) {
                        callback.call(s);
                    }
                });
                return fragment;
            } else if (i == 1) {
                return new F_zhuanji();

            } else if (i == 2) {
                // Because getItem runs only when the fragment is first created, this analytics
                // event counts creations of the beidanci page, not every visit to it.
                MobclickAgent.onEvent(context, "dj_beidanci2");
                return new F_beidancishouye();
            } else if (i == 3) {
                return new F_daka();
            } else if (i == 4) {
                return new F_wode();
            }

            // Not reached for indices 0..4, which are the only ones getCount allows.
            return null;
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

}
