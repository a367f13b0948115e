/*
 * Activity counterpart of the practice home screen, using the same f_zhuanxiang layout. Each
 * onResume recomputes overall and per-module progress exactly as the fragment does and feeds the
 * text, the ring and the two-column grid. It also holds a helper that fills layout_ad with a
 * banner ad, and it turns the back key into a double-press exit.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.database.sqlite.SQLiteDatabase;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.text.DecimalFormat;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_shouye_rv;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_transStatus;
import lorrorex.hm.commonMethod.Cache;

import galsaria.lib.third_party.CircleBarView;

public class F_zhuanxiang_beifen extends Activity_transStatus {

    LinearLayout layout_ad;
    RecyclerView rv;
    /**
     * Time of the last back press in milliseconds; starting at 0 means the first press always
     * shows the hint instead of exiting.
     */
    long lastTimePressBACK = 0;
    /**
     * Same slot layout as the fragment: slots 2, 3, 5 and 6 are set here, slots 0 and 1 are passed
     * by index to huoqujindu_wanchengdu, and slots 4, 7 and 8 keep 0.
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
    protected void onResume() {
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

        // A fixed goal of 10000 turns 2500 recorded counts into 0.25.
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

        // Sums six ratios, divides by 12 and scales to percent, so six ratios of 0.5 show 25; the
        // startsWith check below turns a formatted ".50%" into "0.50%".
        double wanchengdu = 0;
        wanchengdu += yinbiaowanchengdu;
        wanchengdu += yufawanchengdu;
        wanchengdu += danciwanchengdulv;
        wanchengdu += (double) yidudeSum / yuedudezhangjiesum;
        wanchengdu += (double) langdu_yixue / langdu_zongshu;
        wanchengdu += (double) yizuoSum / zuotiSum;
        wanchengdu = wanchengdu / 12 * 100;//一共12个模块
        String jindu = new DecimalFormat("#.00").format(wanchengdu) + "%";
        if (jindu.startsWith(".")) {
            jindu = "0" + jindu;
        }
        tv_yixue.setText(jindu);
        cbw.setMaxNum(100);
        cbw.setProgressNum((float) wanchengdu, 0);
        adapter.setData(yixues, zongshus);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示腾讯横幅广告
     */
    void showAd_tengxunbanner() {
        // Builds a banner for this activity with a refresh interval of 30 and registers a listener
        // whose callbacks are all empty. It then starts loading and clears layout_ad so this
        // banner is its only child, which means calling it again replaces the earlier banner.
        BannerView bv = new BannerView(F_zhuanxiang_beifen.this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
        bv.setRefresh(30);
        bv.setADListener(new BannerADListener() {
            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADReceiv() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADClicked() {

            }
        });
        bv.loadAD();
        layout_ad.removeAllViews();
        layout_ad.addView(bv);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /*
            判断是否一秒之内按两次
             */
            if ((System.currentTimeMillis() - lastTimePressBACK) < 1000) {
                finish();
            } else {
                Toast.makeText(context, "再按一次退出软件", Toast.LENGTH_SHORT).show();
            }
            // The time is updated on every press, whether or not it exits, so each hint restarts
            // the one-second window; returning true consumes the back key so the default back
            // handling does not run.
            lastTimePressBACK = System.currentTimeMillis();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void findView() {
        layout_ad = (LinearLayout) findViewById(R.id.layout_ad);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_yixue = (TextView) findViewById(R.id.tv_yixue);
        cbw = (CircleBarView) findViewById(R.id.cbw);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_zhuanxiang;
    }
}
