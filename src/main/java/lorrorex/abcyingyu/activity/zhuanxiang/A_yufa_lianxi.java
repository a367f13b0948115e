/*
 * Runs a grammar fill-in-the-blank drill, one question at a time, from the "yufa" table of the
 * app's data database. xianshiyiti loads a random row, blanks the answer word in the English
 * sentence, shuffles the options into up to five buttons, and sets up their click handlers. Wrong
 * picks are counted and marked in red. A right pick locks every option, records the result through
 * gengxinjilu, shows the full sentence, and loads the next question 1.5 seconds later.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.DBU;
import lorrorex.hm.base.Activity_transStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_yufa_lianxi extends Activity_transStatus {
    ImageView iv_fanhui;
    TextView tv_en;
    TextView tv_cn;
    TextView tv_option1;
    TextView tv_option2;
    TextView tv_option3;
    TextView tv_option4;
    TextView tv_option5;
    ImageView iv_tubiao1;
    ImageView iv_tubiao2;
    ImageView iv_tubiao3;
    ImageView iv_tubiao4;
    ImageView iv_tubiao5;
    /**
     * The option views and mark icons are paired by index; findView replaces both arrays with the
     * five views from the layout.
     */
    TextView[] tvs = new TextView[5];
    ImageView[] ivs = new ImageView[5];
    /**
     * These are the option text colors: neutral, wrong pick and right pick.
     */
    int color_moren = Color.parseColor("#333333");
    int color_xuancuo=Color.parseColor("#f2693d");
    int color_xuandui=Color.parseColor("#4daf7b");


    @Override
    public int getLayoutRes() {
        return R.layout.a_yufa_lianxi;
    }

    @Override
    public void findView() {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_en = (TextView) findViewById(R.id.tv_en);
        tv_cn = (TextView) findViewById(R.id.tv_cn);
        tv_option1 = (TextView) findViewById(R.id.tv_option1);
        tv_option2 = (TextView) findViewById(R.id.tv_option2);
        tv_option3 = (TextView) findViewById(R.id.tv_option3);
        tv_option4 = (TextView) findViewById(R.id.tv_option4);
        tv_option5 = (TextView) findViewById(R.id.tv_option5);
        iv_tubiao1 = (ImageView) findViewById(R.id.iv_tubiao1);
        iv_tubiao2 = (ImageView) findViewById(R.id.iv_tubiao2);
        iv_tubiao3 = (ImageView) findViewById(R.id.iv_tubiao3);
        iv_tubiao4 = (ImageView) findViewById(R.id.iv_tubiao4);
        iv_tubiao5 = (ImageView) findViewById(R.id.iv_tubiao5);

        tvs = new TextView[]{tv_option1,
                tv_option2,
                tv_option3,
                tv_option4,
                tv_option5,};

        ivs = new ImageView[]{ iv_tubiao1,
                iv_tubiao2,
                iv_tubiao3,
                iv_tubiao4,
                iv_tubiao5};

    }

    @Override
    public void initView() {
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        xianshiyiti();
    }

   /**
    * Counts wrong picks on the current question; gengxinjilu uses it to decide which counters to
    * update.
    */
   int cuowucishu=0;
    void xianshiyiti(){
        cuowucishu=0;
        // All five options are reset and hidden first, so slots left over from a question with
        // more options stay hidden.
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setClickable(true);
            tvs[i].setTextColor(color_moren);
            tvs[i].setVisibility(View.GONE);
            ivs[i].setVisibility(View.INVISIBLE);
        }

        SQLiteDatabase db = DBU.openDB(AppConfig.appPath_db_data);
        // The query returns one random row; dui only orders rows that share the same random value.
        cursor = db.rawQuery("select * from yufa order by random(),dui ASC limit 1", new String[]{});
        JSONArray jd = DBU.cursorToJsonArray(cursor);
        cursor.close();
        db.close();
        try {
            // If the table is empty, getJSONObject(0) throws JSONException, the error is caught,
            // and every option stays hidden.
            JSONObject jsonObject = jd.getJSONObject(0);
            final String id=jsonObject.optString("id");
            final String en=jsonObject.optString("en");
            String cn= jsonObject.optString("cn");
            final String daan= jsonObject.optString("daan");
            String xuanxiang=jsonObject.optString("xuanxiang");
            // sentence with the answer word replaced by a blank
            String en_kongbai = (" "+en).replaceFirst(" "+Pattern.quote(daan)+"(?!\\w)", " ______");
            if (en_kongbai.startsWith(" ")){
                en_kongbai = en_kongbai.replaceFirst(" ", "");
            }
            // Options are separated by single spaces in the xuanxiang column, and only the first
            // als.size() buttons are shown.
            final String[] split = xuanxiang.split(" ");
            List<String> als=new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                als.add(split[i]);
            }

            Collections.shuffle(als);
            tv_en.setText(en_kongbai);
            tv_cn.setText(cn);
            for (int i = 0; i < als.size(); i++) {
                final TextView tv = tvs[i];
                tv.setVisibility(View.VISIBLE);
                tv.setText(als.get(i));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A picked option is disabled, so the same wrong answer cannot be counted
                        // twice.
                        tv.setClickable(false);
                        // Which icon to show is decided by each option view's tag, read as an
                        // integer.
                        int pos = Integer.parseInt(tv.getTag().toString());
                        if (tv.getText().toString().equals(daan)) {
                            ivs[pos].setVisibility(View.VISIBLE);
                            ivs[pos].setImageResource(R.drawable.xuandui);
                            tv.setTextColor(color_xuandui);
                            // After a right pick every option is locked, so no further clicks land
                            // while the next question is waiting.
                            for (int k = 0; k < tvs.length; k++) {
                                tvs[k].setClickable(false);
                            }
                            gengxinjilu(id);
                            tv_en.setText(en);
                            // The 1500 ms delay leaves the green mark and the full sentence on
                            // screen before xianshiyiti resets the views.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    xianshiyiti();
                                }
                            },1500);

                        } else {
                            // A wrong pick only marks the option and adds to the count; the
                            // question stays open until the right option is picked.
                            cuowucishu++;
                            ivs[pos].setVisibility(View.VISIBLE);
                            ivs[pos].setImageResource(R.drawable.xuancuo);
                            tv.setTextColor(color_xuancuo);

                        }
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    void gengxinjilu(String id){
        SQLiteDatabase db = DBU.openDB(AppConfig.appPath_db_data);
        String sql="";
        // Every answered question adds 1 to zongshu. With no wrong picks, dui also gains 1;
        // otherwise cuo gains the number of wrong picks, so two misses before the right answer add
        // 2 to cuo.
        if (cuowucishu==0){
            sql="update yufa set dui=dui+1,zongshu=zongshu+1 where id=?";
        }else {
            sql="update yufa set cuo=cuo+"+cuowucishu+",zongshu=zongshu+1 where id=?";
        }
        db.execSQL(sql, new Object[]{id});
        db.close();
    }

    private Cursor cursor;
}
