/*
 * Home screen for the yinbiao section. It opens the detail, tap-to-read and practice screens and a
 * web page, and shows progress counts read from the yinbiao table. The tap-to-read and practice
 * screens receive the height of layout_gaodu as the "gaodu" extra. Counts are recomputed in
 * onResume, so answers written by A_yinbiao_lianxi show up when the user comes back.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.YinbiaofayinUtils;
import lorrorex.abcyingyu.activity.A_webView_x5;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.DBU;
import lorrorex.hm.base.Activity_transStatus;

import galsaria.lib.third_party.CircleBarView;

/**
 * 音标首页
 */
public class A_yinbiao_shouye extends Activity_transStatus {

    ImageView iv_fanhui;
    TextView tv_xiangjie;
    TextView tv_diandu;
    TextView tv_lianxi;
    LinearLayout layout_gaodu;
    TextView tv_jiangjie;
    TextView tv_yixue,tv_weixue,tv_yixue2,tv_yizhangwo,tv_zongshu;
    CircleBarView cbw;

    @Override
    public int getLayoutRes() {
        return R.layout.a_yinbiao_shouye;
    }

    @Override
    public void findView() {
        tv_lianxi = findViewById(R.id.tv_lianxi);
        iv_fanhui = findViewById(R.id.iv_fanhui);
        tv_xiangjie = findViewById(R.id.tv_xiangjie);
        tv_diandu = findViewById(R.id.tv_diandu);
        layout_gaodu = findViewById(R.id.layout_gaodu);
        tv_jiangjie = findViewById(R.id.tv_jiangjie);
        tv_yixue = findViewById(R.id.tv_yixue);
        tv_weixue = findViewById(R.id.tv_weixue);
        tv_yixue2 = findViewById(R.id.tv_yixue2);
        tv_yizhangwo = findViewById(R.id.tv_yizhangwo);
        tv_zongshu = findViewById(R.id.tv_zongshu);
        cbw=findViewById(R.id.cbw);
    }

    @Override
    public void initView() {
        YinbiaofayinUtils.load(context, -1);
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_xiangjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_yinbiao_xiangjie.class);
                startActivity(intent);
            }
        });
        tv_diandu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The height is read at click time, after layout, so it reflects the measured
                // view. The target screen divides it by 10.
                intent.putExtra("gaodu", layout_gaodu.getHeight());
                intent.setClass(context, A_yinbiao_diandu.class);
                startActivity(intent);
            }
        });
        tv_jiangjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A_webView_x5 receives the page address in the "url" extra.
                intent.putExtra("url", "https://baike.baidu.com/item/音标/88579");
                intent.setClass(context, A_webView_x5.class);
                startActivity(intent);
            }
        });
        tv_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("gaodu", layout_gaodu.getHeight());
                intent.setClass(context, A_yinbiao_lianxi.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        xianshijindu();
    }

    /**
     * Opens the data database, runs three count queries, fills the text views, closes everything
     * and then updates the ring.
     */
    void xianshijindu(){
        SQLiteDatabase db = DBU.openDB(AppConfig.appPath_db_data);

        Cursor cursor=db.rawQuery("select count() from yinbiao",new String[]{});
        cursor.moveToFirst();
        String zongshu=cursor.getString(0);

        // A row counts as studied once zongshu is non-zero. A_yinbiao_lianxi increments zongshu on
        // every answer.
        Cursor cursor1=db.rawQuery("select count() from yinbiao where zongshu != 0",new String[]{});
        cursor1.moveToFirst();
        String yixue=cursor1.getString(0);

        // Mastered means dui exceeds cuo by more than 10. Dui 15 with cuo 4 gives 11 and counts,
        // while dui 12 with cuo 2 gives exactly 10 and does not.
        Cursor cursor2=db.rawQuery("select count() from yinbiao where dui-cuo>10",new String[]{});
        cursor2.moveToFirst();
        String yizhangwo=cursor2.getString(0);

        // Unstudied is the remainder: 48 rows with 20 studied leaves 28, shown as 剩余28.
        String weixue=String.valueOf(Integer.valueOf(zongshu)-Integer.valueOf(yixue));

        tv_yixue.setText(yixue);
        tv_yixue2.setText(yixue);
        tv_weixue.setText("剩余"+weixue);
        tv_yizhangwo.setText(yizhangwo);
        tv_zongshu.setText(zongshu);

        // Every count was already copied into a string, so closing the cursors here loses nothing
        // the code below needs.
        cursor.close();
        cursor1.close();
        cursor2.close();
        db.close();

        // the progress ring always shows at least 2% of the total
        float f_zongshu = Float.parseFloat(zongshu);
        // With 48 rows the floor is 0.96. With 0 studied the ring draws 0.96 out of 48, and with 5
        // studied it draws 5. An empty table makes both the maximum and the floor 0.
        float f_minpercent = f_zongshu * 0.02f;
        int i_yixue = Integer.valueOf(yixue);
        cbw.setMaxNum(f_zongshu);
        // The comparison is strict, so when studied equals the floor the floor branch runs, which
        // passes the same number.
        if (i_yixue > f_minpercent)
            cbw.setProgressNum(Float.valueOf(i_yixue), 0);
        else
            cbw.setProgressNum(f_minpercent, 0);
    }
}
