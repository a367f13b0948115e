/*
 * Shows the word list passed as the "jsonText" extra as one ViewPager page per word, with a
 * horizontal list and a drawer list that both jump the pager to a tapped position. After every
 * page change, and once at start-up when the pager stays on item 0, f_页面切换后 reads the current item
 * and then does four things: it writes the position under "单词学习进度" plus id, updates the N/X
 * counter, scrolls the horizontal list, and, if v_朗读单词 is "true", pronounces the word. A page adds
 * to the study count only if it is still current two seconds after it was selected. initView uses
 * views that findView assigns, so findView must run first.
 */
package lorrorex.abcyingyu.Activity;

import android.app.AlertDialog;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import lorrorex.abcyingyu.Object.Kechengdanci;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_dancimulu;
import lorrorex.abcyingyu.adapter.Adapter_dancixuexi;
import lorrorex.abcyingyu.activity.abc.Adapter_danciyuxi;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.FragmentActivity_;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;

public class A_dancixuexi extends FragmentActivity_ {
    DrawerLayout layout_drawer;
    ViewPager vp;
    ImageView iv_back;
    TextView tv_dancilianxi;
    TextView tv_jindu;
    TextView tv_lijulianxi;
    RecyclerView rv_dancibiao;
    RecyclerView rv_mulu2;
    LinearLayout layout_mulu2;
    ImageView iv_yincang;
    ImageView iv_shezhi;
    /**
     * Shared by the pager adapter, both lists and f_页面切换后, and its length is the X in the N/X
     * counter, so all of them index the same elements.
     */
    private JSONArray ja;
    Adapter_dancixuexi adapter;
    /**
     * Stays -1 until initView sets it to 0, and from then on matches the pager's current item
     * after each f_页面切换后.
     */
    int pos_第几个 = -1;
    Adapter_dancimulu adapter_mulu;
    Adapter_danciyuxi adapter_mulu2;
    private LinearLayoutManager muluManager;
    String id = "";

    @Override
    public void initView() {
        // Becomes part of the progress key and is passed to AppConfig.f_学习次数加1, so each word list
        // keeps its own saved position and count.
        id = getIntent().getStringExtra("id");
        String jsonText = getIntent().getStringExtra("jsonText");
        try {
            // A parse failure is only printed, and ja then stays null.
            ja = new JSONArray(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Read before the pager gets its adapter, so the first f_页面切换后 call already uses the saved
        // setting, which is compared as the string "true".
        v_朗读单词 = hm.getPreference(context, "学习页面_朗读单词", "false");

        adapter = new Adapter_dancixuexi(getSupportFragmentManager());
        adapter.setData(ja);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                f_页面切换后();
                //学习次数，在翻页两秒后，不翻页，才会记1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (vp.getCurrentItem() == position) {
                            AppConfig.f_学习次数加1(context, "单词学习", id);
                        }
                    }
                }, 2000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The callback gets the position as a decimal string; a non-numeric string would make
        // Integer.valueOf throw NumberFormatException.
        adapter_mulu = new Adapter_dancimulu(context, new Callback_String() {
            @Override
            public void call(String s) {
                int pos = Integer.valueOf(s);
                vp.setCurrentItem(pos);
            }
        });
        adapter_mulu.setData(ja);
        muluManager = new LinearLayoutManager(context);
        muluManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_dancibiao.setLayoutManager(muluManager);
        rv_dancibiao.setAdapter(adapter_mulu);

        adapter_mulu2 = new Adapter_danciyuxi(context);
        // Works like the horizontal list but also closes the left drawer after the jump.
        adapter_mulu2.setData(ja, new Callback_String() {
            @Override
            public void call(String pos_String) {
                int pos = Integer.valueOf(pos_String);
                vp.setCurrentItem(pos);
                layout_drawer.closeDrawer(Gravity.LEFT);
            }
        });
        rv_mulu2.setLayoutManager(new LinearLayoutManager(context));
        rv_mulu2.setAdapter(adapter_mulu2);

        pos_第几个 = 0;
        String xue_pos = hm.getPreference(context, "单词学习进度" + id, "0");
        // ViewPager clamps an index past the last page to the last page, so a saved position
        // larger than the current list lands on the final word.
        vp.setCurrentItem(Integer.valueOf(xue_pos));
        // Called directly only when setCurrentItem leaves the item at 0 and so fires no page
        // change, e.g. saved progress 0; otherwise onPageSelected has already handled it.
        if (vp.getCurrentItem() == 0) {
            f_页面切换后();
        }
        onClick();
    }


    /**
     * Takes the position from vp instead of a parameter, so the same method serves both
     * onPageSelected and the start-up call.
     */
    public void f_页面切换后() {
        //更新界面：
        pos_第几个 = vp.getCurrentItem();
        //记忆当前学习进度，下一次进来，将回到此页：
        hm.setPreference(context, "单词学习进度" + id, String.valueOf(pos_第几个));
        //让标题上的(N/X)显示正确
        int jian必学 = ja.length();
        // For example, item 4 of a 20-word list shows "5/20".
        tv_jindu.setText((pos_第几个 + 1) + "/" + jian必学);
        //滚动到应该显示的目录：
        if (pos_第几个 == 0) {
            muluManager.scrollToPositionWithOffset(0, 0);
        } else {
            muluManager.scrollToPositionWithOffset(pos_第几个 - 1, 0);
        }

        //更新界面完毕，朗读单词：
        if (v_朗读单词.equals("true")) {
            Gson gson = new Gson();
            try {
                // The element is turned into a Kechengdanci with Gson only to read getDanci for
                // pronounce; a JSONException is only printed.
                Kechengdanci d = gson.fromJson(ja.getJSONObject(pos_第几个).toString(), Kechengdanci.class);
                String s_danci = d.getDanci();
                hm.pronounce(s_danci, context, "false");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the end call in onPause, so the timed span covers only the time the screen is
        // in the foreground.
        AppConfig.f_记录时长_开始(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.f_记录时长_结束(context);
    }

    void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_dancilianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on whichever fragment the adapter reports as current and passes iv_back;
                // tv_lijulianxi below does the same with f_例句练习.
                adapter.getCurrentFragment().f_单词练习(iv_back);
            }
        });

        tv_lijulianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getCurrentFragment().f_例句练习(iv_back);
            }
        });

        layout_mulu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_drawer.openDrawer(Gravity.LEFT);
            }
        });

        iv_yincang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一次进来时，是隐藏状态：
                String ss = hm.getPreference(context, "目录2-隐藏解释", "true");
                if (ss.equals("true")) {
                    hm.setPreference(context, "目录2-隐藏解释", "false");
                } else {
                    hm.setPreference(context, "目录2-隐藏解释", "true");
                }
                adapter_mulu2.notifyDataSetChanged();
            }
        });

        iv_shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                View view = LayoutInflater.from(context).inflate(R.layout.item_shezhi_dancixuexi, null);
                alertDialog.setView(view);
                alertDialog.create();
                final AlertDialog ad = alertDialog.create();
                ad.show();

                TextView tv_danci = view.findViewById(R.id.tv_danci);

                // The label reflects the value held in memory, which may have been changed earlier
                // in this session.
                if (v_朗读单词.equals("true")) {
                    tv_danci.setText("自动朗读单词：开");
                } else {
                    tv_danci.setText("自动朗读单词：关");
                }

                tv_danci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v_朗读单词.equals("true")) {
                            v_朗读单词 = "false";
                            hm.showToast(context, "自动朗读单词：已关闭");
                        } else {
                            v_朗读单词 = "true";
                            hm.showToast(context, "自动朗读单词：已开启");
                        }
                        // Written under the same key that initView reads, so the choice lasts
                        // across launches; because f_页面切换后 checks the field each time, it applies
                        // from the next page change.
                        hm.setPreference(context, "学习页面_朗读单词", v_朗读单词);
                        ad.cancel();
                    }
                });
            }
        });
    }

    @Override
    public void findView() {
        iv_shezhi = findViewById(R.id.iv_shezhi);
        iv_yincang = findViewById(R.id.iv_yincang);
        layout_mulu2 = findViewById(R.id.layout_mulu2);
        layout_drawer = findViewById(R.id.layout_drawer);
        rv_mulu2 = findViewById(R.id.rv_mulu2);
        rv_dancibiao = findViewById(R.id.rv_dancibiao);
        tv_lijulianxi = findViewById(R.id.tv_lijulianxi);
        tv_dancilianxi = findViewById(R.id.tv_dancilianxi);
        vp = findViewById(R.id.vp);
        tv_jindu = findViewById(R.id.tv_jindu);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_dancixuexi;
    }

    /**
     * Starts as "false" and is replaced in initView, before any page change can read it.
     */
    String v_朗读单词 = "false";
}
