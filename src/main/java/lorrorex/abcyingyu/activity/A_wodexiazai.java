/*
 * Lists the downloaded article ids from a preference and rereads it on every resume, so changes
 * made on other screens show on return. The edit toggle flips moshi between its two values,
 * renames the button, and hands the mode to the adapter before a full refresh.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_wodexiazai;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

/**
 * 我的下载: the articles whose audio A_article downloaded. The ids are the preference
 * "wodexiazaibianhao" ("id,id,", newest first, kept by AppUtils.baocunliebiaoxinxi /
 * congliebiaoshanchu); the edit button switches the rows' delete buttons on and off.
 */
public class A_wodexiazai extends Activity_ {
    /**
     * "putong" (normal) or "caidan" (edit), handed to the adapter.
     */
    String moshi = "putong";
    ImageView iv_back;
    RecyclerView rv;
    TextView tv_bianji;
    TextView tv_wuneirong;
    Adapter_wodexiazai adapter;

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_wodexiazai(context);
        rv.setAdapter(adapter);

        tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label names the next action: 完成 while editing, 编辑 otherwise.
                if (moshi.equals("putong")) {
                    moshi = "caidan";
                    tv_bianji.setText("完成");
                } else {
                    moshi = "putong";
                    tv_bianji.setText("编辑");
                }
                adapter.setData_moshi(moshi);
                adapter.notifyDataSetChanged();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLocalData();
    }

    void showLocalData() {
        String[] ids = {};
        String s = hm.getPreference(context, "wodexiazaibianhao", "");
        // A blank or whitespace-only value means no downloads; without this check split would
        // yield one empty id.
        if (!s.trim().equals("")) {
            // Java's split drops trailing empty strings, so "12,7," gives the two ids "12" and
            // "7".
            ids = s.split(",");
        }
        // Only the empty-state text is toggled; the list stays visible with zero rows.
        tv_wuneirong.setVisibility(ids.length == 0 ? View.VISIBLE : View.GONE);
        adapter.setData(ids);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        tv_wuneirong = (TextView) findViewById(R.id.tv_wuneirong);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_wodexiazai;
    }
}
