/*
 * Shows a six-column grid backed by Adapter_yinbiaodiandu and sized from a height passed in by the
 * caller, with a back button that closes the screen. initView uses the views that findView
 * assigns, so findView must run first.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_yinbiaodiandu;
import lorrorex.hm.base.Activity_transStatus;

/**
 * 音标点读
 */
public class A_yinbiao_diandu extends Activity_transStatus {

    ImageView iv_fanhui;
    RecyclerView rv;
    Adapter_yinbiaodiandu adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.a_yinbiao_diandu;
    }

    @Override
    public void findView() {
        iv_fanhui = findViewById(R.id.iv_fanhui);
        rv = findViewById(R.id.rv);
    }

    @Override
    public void initView() {
        // A missing extra gives 0. Integer division then keeps a tenth of the height, so 805
        // becomes 80 before it reaches the adapter.
        int gaodu = getIntent().getIntExtra("gaodu", 0);
        int gaodu_yinbiao = gaodu / 10;

        rv.setLayoutManager(new GridLayoutManager(context, 6));
        adapter = new Adapter_yinbiaodiandu(context, gaodu_yinbiao);
        rv.setAdapter(adapter);

        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
