/*
 * Home fragment of the practice section that shows overall progress as a percentage and a ring,
 * plus per-module counts in a two-column grid. Each onResume recomputes everything: phonetics and
 * grammar through AppConfig.huoqujindu_wanchengdu on the data database, words from a value on the
 * SD card against a fixed total of 10000, and reading, read-aloud and translation counts from
 * preferences and Cache. The learned and total arrays are then handed to the adapter.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.database.sqlite.SQLiteDatabase;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_shouye_rv;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;
import lorrorex.hm.commonMethod.Cache;

import galsaria.lib.third_party.CircleBarView;

/**
 * 专项首页
 */

public class F_zhuanxiang extends Fragment_ {
    LinearLayout layout_ad;
    RecyclerView rv;
    /**
     * Parallel arrays indexed by grid module; this class writes slots 2, 3, 5 and 6 directly and
     * passes slots 0 and 1 to huoqujindu_wanchengdu, while slots 4, 7 and 8 stay 0.
     */
    int[] yixues = new int[9];
    int[] zongshus = new int[9];
    Adapter_shouye_rv adapter;
    TextView tv_yixue;
    CircleBarView cbw;


    @Override
    public void initView() {
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new Adapter_shouye_rv(context);
        rv.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        xianshijindu();
    }

    void xianshijindu() {
        //1，音标学习
        SQLiteDatabase db = DBU.openDB(AppConfig.appPath_db_data);
        double yinbiaowanchengdu = AppConfig.huoqujindu_wanchengdu(db, "yinbiao", yixues, zongshus, 0);
        hm.err(yinbiaowanchengdu);

        //2，语法词汇
        double yufawanchengdu = AppConfig.huoqujindu_wanchengdu(db, "yufa", yixues, zongshus, 1);
        hm.err(yufawanchengdu);
        //3，单词
        int danci = Integer.valueOf(hm.getPreference_fromSdcard("单词总学习次数","0"));

        // Word progress uses a fixed goal of 10000, so 2500 recorded study counts give 0.25.
        double danciwanchengdulv = danci / 10000.0;
        yixues[2] = danci;
        zongshus[2] = 10000;
        hm.err(danciwanchengdulv);

        //4，阅读
        int yuedudezhangjiesum = hm.getPreference_int(context, "阅读总数", 290);
        int yidudeSum = hm.getPreference_int(context, "阅读完成数", 0);
        yixues[3] = yidudeSum;
        zongshus[3] = yuedudezhangjiesum;

        int langdu_zongshu = Integer.parseInt(Cache.get朗读的任务总数(context));
        int langdu_yixue = Integer.parseInt(Cache.get朗读的任务完成数(context));
        yixues[5] = langdu_yixue;
        zongshus[5] = langdu_zongshu;

        //6，做题
        int zuotiSum = Integer.parseInt(Cache.get翻译的任务总数(context));
        int yizuoSum = Integer.parseInt(Cache.get翻译的任务完成数(context));
        yixues[6] = yizuoSum;
        zongshus[6] = zuotiSum;

        db.close();

        double wanchengdu = 0;
        wanchengdu += yinbiaowanchengdu;
        wanchengdu += yufawanchengdu;
        wanchengdu += danciwanchengdulv;
        wanchengdu += (double) yidudeSum / yuedudezhangjiesum;
        wanchengdu += (double) langdu_yixue / langdu_zongshu;
        wanchengdu += (double) yizuoSum / zuotiSum;
        // The six ratios are summed, divided by 12 and scaled to percent; if each ratio were 0.5,
        // the sum of 3 gives 25.
        wanchengdu = wanchengdu / 12 * 100;//一共12个模块
        String jindu = new DecimalFormat("#.00").format(wanchengdu) + "%";
        // "#.00" drops a zero integer part, so 0.5 formats as ".50%", which this turns into
        // "0.50%".
        if (jindu.startsWith(".")) {
            jindu = "0" + jindu;
        }
        tv_yixue.setText(jindu);
        cbw.setMaxNum(100);
        cbw.setProgressNum((float) wanchengdu, 0);
        adapter.setData(yixues, zongshus);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void findView() {
        layout_ad = (LinearLayout) view.findViewById(R.id.layout_ad);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        tv_yixue = (TextView) view.findViewById(R.id.tv_yixue);
        cbw = (CircleBarView) view.findViewById(R.id.cbw);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_zhuanxiang;
    }
}
