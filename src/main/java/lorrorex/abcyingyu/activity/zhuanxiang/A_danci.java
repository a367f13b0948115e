/*
 * A plain container screen: its back icon finishes the activity, and `initView` puts a new
 * `F_beidancishouye` fragment into `layout_fragmentcontainer`.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.view.View;
import android.widget.ImageView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.base.Activity_transStatus;

import galsaria.lib.F_beidancishouye;

public class A_danci extends Activity_transStatus {

    ImageView iv_fanhui;
    @Override
    public int getLayoutRes() {
        return R.layout.a_danci;
    }

    @Override
    public void findView() {
        iv_fanhui=(ImageView)findViewById(R.id.iv_fanhui);

    }

    @Override
    public void initView() {

        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // `replace` drops any fragment already in the container before the new one is committed.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragmentcontainer,new F_beidancishouye()).commit();
    }
}
