/*
 * Runs a repeating practice round. jiazaiyidaoti picks a row from the yinbiao table, marks its id
 * in the adapter as the correct cell and plays it through YinbiaofayinUtils. When the adapter
 * reports an answer through its Callback_String, gengxinshuju records the result against that id
 * and then a new row is loaded. zhengquePos is the state these steps and the replay button share.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.YinbiaofayinUtils;
import lorrorex.abcyingyu.adapter.Adapter_yinbiao_lianxi;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.DBU;
import lorrorex.hm.base.Activity_transStatus;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;

public class A_yinbiao_lianxi extends Activity_transStatus {

    ImageView iv_fanhui;
    RecyclerView rv;
    Adapter_yinbiao_lianxi adapter;
    LinearLayout layout_fayin;
    int gaodu;
    int zhengquePos;

    @Override
    public int getLayoutRes() {
        return R.layout.a_yinbiao_lianxi;
    }

    @Override
    public void findView() {
        iv_fanhui = findViewById(R.id.iv_fanhui);
        rv = findViewById(R.id.rv);
        layout_fayin = findViewById(R.id.layout_fayin);
    }

    @Override
    public void initView() {
        gaodu = getIntent().getIntExtra("gaodu", 0);
        // The value is scaled the same way as in A_yinbiao_diandu: 805 becomes 80, and a missing
        // extra gives 0.
        gaodu = gaodu / 10;
        adapter = new Adapter_yinbiao_lianxi(context, gaodu, new Callback_String() {
            @Override
            public void call(String indexStr) {
                // This must run before jiazaiyidaoti, because loading the next row overwrites
                // zhengquePos, and the result would then be recorded against the wrong id.
                gengxinshuju(indexStr);

                jiazaiyidaoti();
            }
        });
        rv.setLayoutManager(new GridLayoutManager(context, 6));
        rv.setAdapter(adapter);

        // The RecyclerView has no height until it has been laid out, so the height is read in a
        // posted runnable. A 960 px list passes 120 to setData.
        rv.post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(rv.getHeight() / 8);
                adapter.notifyDataSetChanged();
            }
        });

        // Loads and plays the first row at startup, before any answer arrives.
        jiazaiyidaoti();

        layout_fayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YinbiaofayinUtils.play(context, zhengquePos);
            }
        });
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The string "0" counts as correct and increments dui. Any other value is bound as the ?
     * parameter and added to cuo. zongshu grows by one in both cases. A null argument would throw
     * on equals.
     */
    void gengxinshuju(String errorCount) {

        String sql = "";
        Object[] args = new Object[0];

        SQLiteDatabase db = DBU.openDB(AppConfig.appPath_db_data);

        if (errorCount.equals("0"))
            sql="update yinbiao set dui=dui+1,zongshu=zongshu+1 where id='"+String.valueOf(zhengquePos)+"'";
        else {
            sql = "update yinbiao set cuo=cuo+?,zongshu=zongshu+1  where id='"+String.valueOf(zhengquePos)+"'";
            args = new Object[]{errorCount};
        }


        db.execSQL(sql, args);
        db.close();

    }

    void jiazaiyidaoti() {
        SQLiteDatabase db = DBU.openDB(AppConfig.appPath_db_data);
        // Returns one row in random order, and its id column is parsed into zhengquePos below.
        Cursor cursor = db.rawQuery("select * from yinbiao order by random(),dui ASC limit 1", new String[]{});
        JSONArray array = DBU.cursorToJsonArray(cursor);
        try {
            // If the table is empty, getJSONObject(0) throws a JSONException, which is only
            // printed. zhengquePos then keeps its previous value, and that sound is played again.
            zhengquePos = Integer.parseInt(array.getJSONObject(0).optString("id"));
            adapter.setData_zhengque(zhengquePos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        // Playback comes after the database is closed and uses whichever id is now in zhengquePos.
        YinbiaofayinUtils.play(context, zhengquePos);
    }

}
