/*
 * Fragment card for one phonetic symbol: setData stores the position, findView binds the views,
 * and initView shows the symbol from AppConfig.yinbiao, then reads the matching row of the yinbiao
 * table in the data database. The row gives four example words with their phonetic labels, a
 * symbol type and a pronunciation tip. Tapping the symbol plays it by position, and tapping an
 * example row pronounces that word.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.YinbiaofayinUtils;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音标单词卡片
 */

public class F_yinbiao_xiangjie extends Fragment_{
    /**
     * The four word, label and layout fields form parallel sets: slot N shows token 0 of column
     * danciN, with its label in tv_yinbiaoN and its tap target in layout_danciN.
     */
    TextView tv_danci1;
    TextView tv_danci2;
    TextView tv_danci3;
    TextView tv_danci4;
    TextView tv_yinbiao;
    TextView tv_dianjifayin;
    LinearLayout layout_danci1;
    LinearLayout layout_danci2;
    LinearLayout layout_danci3;
    LinearLayout layout_danci4;
    TextView tv_fayinjiqiao;
    TextView tv_yinbiaoleixing;
    TextView tv_yinbiao1;
    TextView tv_yinbiao2;
    TextView tv_yinbiao3;
    TextView tv_yinbiao4;

    /**
     * pos is both the index into AppConfig.yinbiao and the id looked up in the yinbiao table, so setData
     * has to be called before initView runs.
     */
    int pos;
    public void setData(int pos) {
        this.pos = pos;
    }

    @Override
    public void initView() {
        tv_yinbiao.setText(AppConfig.yinbiao[pos]);
        tv_dianjifayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YinbiaofayinUtils.play(context, pos);
            }
        });
        SQLiteDatabase db = DBU.openDB(AppConfig.appPath_db_data);
        // The id is bound as a string argument, so row id N matches pos N; the cursor and database
        // are both closed once the rows are copied into the JSON array.
        Cursor cursor = db.rawQuery("select * from yinbiao where id =?",new String[]{String.valueOf(pos)});
        final JSONArray array = DBU.cursorToJsonArray(cursor);
        cursor.close();
        db.close();
        try {
            // Only the first matching row is used; if the query returns no rows this throws
            // JSONException, the catch only prints it, and none of the word, label, type or tip
            // views get their text set.
            JSONObject object = array.getJSONObject(0);
            hm.err(object.toString());
            String d1 = object.optString("danci1");
            String d2 = object.optString("danci2");
            String d3 = object.optString("danci3");
            String d4 = object.optString("danci4");
            String leixing = object.optString("yinbiaoleixing");
            String fayinjiqiao = object.optString("fayinjiqiao");
            // Each danciN value is split on single spaces and must have at least three tokens:
            // token 0 is the word, and tokens 1 and 2 are joined with a space into the label, so
            // "w a b" shows "w" and "a b".
            final String[] ts1 = d1.split(" ");
            final String[] ts2 = d2.split(" ");
            final String[] ts3 = d3.split(" ");
            final String[] ts4 = d4.split(" ");

            tv_danci1.setText(ts1[0]);
            tv_danci2.setText(ts2[0]);
            tv_danci3.setText(ts3[0]);
            tv_danci4.setText(ts4[0]);
            tv_yinbiao1.setText(ts1[1]+" "+ts1[2]);
            tv_yinbiao2.setText(ts2[1]+" "+ts2[2]);
            tv_yinbiao3.setText(ts3[1]+" "+ts3[2]);
            tv_yinbiao4.setText(ts4[1]+" "+ts4[2]);


            tv_yinbiaoleixing.setText(leixing);
            tv_fayinjiqiao.setText(fayinjiqiao);

            // The arrays are final so each listener can read its own word when tapped; the word
            // passed to pronounce is the same token 0 shown in the matching text view.
            layout_danci1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hm.pronounce(ts1[0], context,"true");
                }
            });
            layout_danci2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hm.pronounce(ts2[0], context,"true");
                }
            });
            layout_danci3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hm.pronounce(ts3[0], context,"true");
                }
            });
            layout_danci4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hm.pronounce(ts4[0], context,"true");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void findView() {
        // All views are looked up on the fragment's inflated view, so this has to run before
        // initView uses them.
        layout_danci1 = (LinearLayout) view.findViewById(R.id.layout_danci1);
        layout_danci2 = (LinearLayout) view.findViewById(R.id.layout_danci2);
        layout_danci3 = (LinearLayout) view.findViewById(R.id.layout_danci3);
        layout_danci4 = (LinearLayout) view.findViewById(R.id.layout_danci4);
        tv_fayinjiqiao = (TextView) view.findViewById(R.id.tv_fayinjiqiao);
        tv_yinbiaoleixing = (TextView) view.findViewById(R.id.tv_yinbiaoleixing);
        tv_yinbiao1 = (TextView) view.findViewById(R.id.tv_yinbiao1);
        tv_yinbiao2 = (TextView) view.findViewById(R.id.tv_yinbiao2);
        tv_yinbiao3 = (TextView) view.findViewById(R.id.tv_yinbiao3);
        tv_yinbiao4 = (TextView) view.findViewById(R.id.tv_yinbiao4);
        tv_danci1 = (TextView) view.findViewById(R.id.tv_danci1);
        tv_danci2 = (TextView) view.findViewById(R.id.tv_danci2);
        tv_danci3 = (TextView) view.findViewById(R.id.tv_danci3);
        tv_danci4 = (TextView) view.findViewById(R.id.tv_danci4);
        tv_yinbiao = (TextView) view.findViewById(R.id.tv_yinbiao);
        tv_dianjifayin = (TextView) view.findViewById(R.id.tv_dianjifayin);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_yinbiao_xiangjie;
    }
}
