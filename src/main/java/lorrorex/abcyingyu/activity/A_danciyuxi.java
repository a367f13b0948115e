/*
 * Lists the words from the "jsonText" extra with Adapter_danciyuxi, the same adapter the drawer in
 * A_dancixuexi uses, and gives it an empty callback, so the row-tap callback does nothing here.
 */
package lorrorex.abcyingyu.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.abc.Adapter_danciyuxi;
import lorrorex.hm.base.FragmentActivity_;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;

public class A_danciyuxi extends FragmentActivity_ {
    ImageView iv_back;
    RecyclerView rv;
    Adapter_danciyuxi adapter;

    @Override
    public void initView() {
        String jsonText = getIntent().getStringExtra("jsonText");
        // Kept local because nothing outside initView needs the array after the adapter has it.
        JSONArray ja = null;
        try {
            ja = new JSONArray(jsonText);
            adapter = new Adapter_danciyuxi(context);
            // A callback must still be supplied to setData, so an empty one is passed.
            adapter.setData(ja, new Callback_String() {
                @Override
                public void call(String s) {

                }
            });
            rv.setLayoutManager(new LinearLayoutManager(context));
            rv.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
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
        rv = findViewById(R.id.rv);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_danciyuxi;
    }
}
