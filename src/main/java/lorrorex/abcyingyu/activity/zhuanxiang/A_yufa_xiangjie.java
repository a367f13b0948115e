/*
 * Shows one grammar explanation page chosen by the "which" intent extra, whose layout is picked in
 * getLayoutRes, and closes itself when the back image is tapped; findView binds that image before
 * initView attaches its listener.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.view.View;
import android.widget.ImageView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.base.Activity_transStatus;

/**
 * 语法详解界面
 */

public class A_yufa_xiangjie extends Activity_transStatus{
    ImageView iv_fanhui;
    @Override
    public int getLayoutRes() {
        // The intent must carry a non-null "which" extra; any value not matched below falls back
        // to the z_isamare layout, e.g. "xyz" gives the same page as "isamare".
        String which = getIntent().getStringExtra("which");
        if(which.equals("isamare")){
            return R.layout.z_isamare;
        }else if(which.equals("do")){
            return R.layout.z_do;
        }else if(which.equals("have")){
            return R.layout.z_have;
        }else if(which.equals("jiaing")){
            return R.layout.z_jiaing;
        }else if(which.equals("jias")){
            return R.layout.z_jias;
        }else if(which.equals("binge")){
            return R.layout.z_binge;
        }else if(which.equals("suoyouge")){
            return R.layout.z_suoyouge;
        }
        return R.layout.z_isamare;
    }

    @Override
    public void initView() {

        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void findView() {


        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);

    }

}
