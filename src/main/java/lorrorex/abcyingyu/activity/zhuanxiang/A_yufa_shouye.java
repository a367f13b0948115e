/*
 * Shows the grammar home screen: a button for mixed practice, seven topic buttons and a progress
 * summary. Every topic button opens the same detail screen and differs only in the "which" extra
 * it passes. On every resume, xianshijindu counts rows in the "yufa" table to fill the totals, the
 * studied and mastered counts, and the progress ring. These counts come from the dui, cuo and
 * zongshu columns that the practice screen updates.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.DBU;
import lorrorex.hm.base.Activity_transStatus;

import galsaria.lib.third_party.CircleBarView;

public class A_yufa_shouye extends Activity_transStatus {

    ImageView iv_fanhui;
    /**
     * findView fills these views before initView and xianshijindu use them.
     */
    TextView tv_zonghelianxi, tv_isamare, tv_do, tv_have, tv_jiaing, tv_jias,tv_yixue,tv_weixue,tv_yixue2,tv_yizhangwo,tv_zongshu;
    TextView tv_binge, tv_suoyouge;
    CircleBarView cbw;


    @Override
    public int getLayoutRes() {
        return R.layout.a_yufa_shouye;
    }

    @Override
    public void findView() {
        tv_zonghelianxi = (TextView) findViewById(R.id.tv_zonghelianxi);
        tv_isamare = (TextView) findViewById(R.id.tv_isamare);
        tv_do = (TextView) findViewById(R.id.tv_do);
        tv_have = (TextView) findViewById(R.id.tv_have);
        tv_jiaing = (TextView) findViewById(R.id.tv_jiaing);
        tv_jias = (TextView) findViewById(R.id.tv_jias);
        tv_binge = (TextView) findViewById(R.id.tv_binge);
        tv_suoyouge = (TextView) findViewById(R.id.tv_suoyouge);
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);

        tv_yixue=(TextView)findViewById(R.id.tv_yixue);
        tv_weixue=(TextView)findViewById(R.id.tv_weixue);
        tv_yixue2=(TextView)findViewById(R.id.tv_yixue2);
        tv_yizhangwo=(TextView)findViewById(R.id.tv_yizhangwo);
        tv_zongshu=(TextView)findViewById(R.id.tv_zongshu);

        cbw=(CircleBarView)findViewById(R.id.cbw);
    }

    @Override
    public void initView() {
        // This button opens the practice screen, which updates the same table that is counted on
        // return.
        tv_zonghelianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_yufa_lianxi.class);
                startActivity(intent);
            }
        });
        tv_isamare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Each topic button sends its own "which" key: isamare, do, have, jiaing, jias,
                // binge or suoyouge.
                intent.putExtra("which", "isamare");
                intent.setClass(context, A_yufa_xiangjie.class);
                startActivity(intent);
            }
        });
        tv_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("which", "do");
                intent.setClass(context, A_yufa_xiangjie.class);
                startActivity(intent);
            }
        });
        tv_have.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("which", "have");
                intent.setClass(context, A_yufa_xiangjie.class);
                startActivity(intent);
            }
        });
        tv_jiaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("which", "jiaing");
                intent.setClass(context, A_yufa_xiangjie.class);
                startActivity(intent);
            }
        });
        tv_jias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("which", "jias");
                intent.setClass(context, A_yufa_xiangjie.class);
                startActivity(intent);
            }
        });
        tv_binge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("which", "binge");
                intent.setClass(context, A_yufa_xiangjie.class);
                startActivity(intent);
            }
        });
        tv_suoyouge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("which", "suoyouge");
                intent.setClass(context, A_yufa_xiangjie.class);
                startActivity(intent);
            }
        });

        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Counting in onResume refreshes the figures after the user returns from practice.
        xianshijindu();

    }


    void xianshijindu(){
        SQLiteDatabase db = DBU.openDB(AppConfig.appPath_db_data);
        Cursor cursor=null;
        // Counts every grammar item in the table, which gives the overall total.
        cursor=db.rawQuery("select count() from yufa", new String[]{});
        cursor.moveToFirst();
        String ch=cursor.getString(0);
        cursor.close();
        // A row counts as studied once zongshu is not zero, meaning it has been answered at least
        // once.
        cursor=db.rawQuery("select count() from yufa where zongshu != 0", new String[]{});
        cursor.moveToFirst();
        String yx=cursor.getString(0);
        cursor.close();

        // A row counts as mastered when dui exceeds cuo by more than 10; a row with dui 12 and cuo
        // 1 qualifies.
        cursor=db.rawQuery("select count() from yufa where dui-cuo>10", new String[]{});
        cursor.moveToFirst();
        String yz=cursor.getString(0);

        // The number still to study is the total minus the studied rows; 200 rows with 50 studied
        // leaves "剩余150".
        int i = Integer.valueOf(ch) - Integer.valueOf(yx);
        String wx=String.valueOf(i);
        tv_yixue.setText(yx);
        tv_yixue2.setText(yx);
        tv_weixue.setText("剩余"+wx);
        tv_yizhangwo.setText(yz);
        tv_zongshu.setText(ch);
        cursor.close();

        db.close();

        float a = Float.parseFloat(ch);
        // The ring never shows less than 2% of the total: with 200 rows, b is 4, so 3 studied rows
        // still show 4, while 50 studied rows show 50.
        float b=a*0.02f;
        int c=Integer.valueOf(yx);
        cbw.setMaxNum(a);
        if (c>b){
            cbw.setProgressNum(c,0);
        }else {
            cbw.setProgressNum(b,0);
        }
    }


}
