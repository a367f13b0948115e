/*
 * Shows a fixed text page that a single tap on tv_zhidaole closes. initView reads the "fromPage"
 * intent extra. When it is "guize", the title and body are replaced with the rule text held in
 * guizebiaoti and guizeneirong; any other value keeps the layout's own text. initView uses views
 * bound in findView, so findView must have run first.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.base.Activity_;

/**
 * 有道视频的界面
 */
public class A_youdaoshipin extends Activity_ {

    ImageView iv;
    String jiazaiqingkuang = "jiazaizhong";
    String jiazaizhong = "jiazaizhong";
    String chenggong = "chenggong";
    String shibai = "shibai";

    String guizebiaoti = "积分规则";
    String guizeneirong = "*阅读文章、深度学习、背单词3项功能可增加积分\n*每学习1分钟，即可获取1积分，单个任务超过30分钟后将不再增加该任务的积分\n*当日积分达到30分后将自动打卡";
    private TextView tv_zhidaole;
    String fromPage="";
    TextView tv_biaoti;
    TextView tv_neirong;


    @Override
    public int getLayoutRes() {
        return R.layout.a_youdaoshipin;
    }


    @Override
    public void initView() {

        // A missing extra becomes "", so equals never runs on null and the layout text stays.
        fromPage = getIntent().getStringExtra("fromPage");
        if(fromPage==null){
            fromPage = "";
        }
        if( fromPage.equals("guize")){
            tv_biaoti.setText(guizebiaoti);
            tv_neirong.setText(guizeneirong);
        }

        tv_zhidaole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    boolean is_bofangwancheng = false;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void findView() {
        tv_zhidaole = (TextView) findViewById(R.id.tv_zhidaole);

        iv = (ImageView) findViewById(R.id.iv);
        tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
        tv_neirong = (TextView) findViewById(R.id.tv_neirong);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
