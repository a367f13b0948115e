/*
 * Behaves the same as A_danciyulan: it uses the same layout, the same adapter and the same tip
 * key, shows the word list from "jsonText" under the "biaoti" title, and offers a one-time tip
 * dialog. Because the key is shared, whichever of the two screens opens first shows the tip, and
 * the other never does.
 */
package lorrorex.abcyingyu.Activity;

import android.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.abc.Adapter_danciyulan;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;

public class A_danciyulan_jiu extends Activity_ {
    RecyclerView rv;
    TextView tv_biaoti;
    JSONArray ja;
    Adapter_danciyulan adapter;
    ImageView iv_back;

    @Override
    public void initView() {
        String biaoti = getIntent().getStringExtra("biaoti");
        String 单词表_String = getIntent().getStringExtra("jsonText");
        String id = getIntent().getStringExtra("id");
        tv_biaoti.setText(biaoti);
        try {
            // A parse failure is only printed; no adapter is attached, so the list stays empty.
            ja = new JSONArray(单词表_String);
            adapter = new Adapter_danciyulan(context);
            adapter.setData(ja);
            rv.setLayoutManager(new GridLayoutManager(context, 1));
            rv.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key is written before the dialog is shown, so leaving the screen while the tip is
        // open still counts as having seen it.
        String ss = hm.getPreference(context,"单词预览_已显示新手提示", "false");
        if (ss.equals("false")) {
            hm.setPreference(context, "单词预览_已显示新手提示","true" );
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("点击空白处可显示单词");
            alertDialog.setPositiveButton("知道了", null);
            alertDialog.create().show();
        }
        onClick();
    }

    void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void findView() {
        iv_back = findViewById(R.id.iv_back);
        rv = findViewById(R.id.rv);
        tv_biaoti = findViewById(R.id.tv_biaoti);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_danciyulan;
    }
}
