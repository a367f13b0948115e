/*
 * Runs the account screen: it shows the logged-in user's nickname, gender, location and portrait,
 * and offers logout, account deletion, a privacy page and a help dialog. onCreate binds the views,
 * wires the handlers and fills the fields from the User singleton, in that order. Logout resets
 * the local user and ends the Tencent and WeChat sessions before starting A_denglu. A successful
 * deletion request reuses that same logout path.
 */
package lorrorex.abcyingyu.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.activity.A_denglu;
import lorrorex.abcyingyu.activity.A_webView_x5;
import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.activity.abc.User;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_wodezhanghao extends Activity {

    Context context;
    LinearLayout layout_zhuxiaozhanghao;
    TextView tv_nickName;
    TextView tv_gender;
    TextView tv_city;
    Button bt_logout;
    ImageView iv_portrait;
    ImageView ib_back ;
    LinearLayout layout_yinsi;

    TextView tv_desc_mainInfo;

    // 用户数据
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_wodezhanghao);
        this.context = this;

        user = User.getInstance(this);


        // findView must come first, because the later calls use the bound views.
        findView();
        initView();
        refreshView();
        onClick();
    }
    void onClick(){
        layout_zhuxiaozhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An openid of "1" is refused with a toast before any dialog or request.
                if( user.getOpenId().equals("1")){
                    hm.showToast(context, "试用账号不可注销");
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定注销吗？不可以恢复的哦！");
                // A null listener just closes the dialog.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = AppConfig.host + "abc_zhuxiaozhanghao";
                        RequestParams p = new RequestParams(url);
                        p.addParameter("openid", user.getOpenId());
                        // Sends the openid to the abc_zhuxiaozhanghao endpoint.
                        x.http().get(p, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                hm.showToast(context, "操作成功");
                                // Triggers the logout handler, so a deleted account is reset and
                                // sent to the login screen just as a manual logout would be. On
                                // error only a toast is shown, and the local session stays.
                                bt_logout.callOnClick();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                hm.showToast(context, "注销失败，请稍后重试");
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                });
                builder.create().show();

            }
        });
        layout_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_webView_x5.class);
                // A_webView_x5 receives the page address in its "url" extra.
                intent.putExtra("url", "http://english-app.example/yinsizhengce.html");
                context.startActivity(intent);
            }
        });
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先数据重置
                User.getInstance(context).reset();

                // After the local reset, the Tencent session is logged out, a "gn_dengchu" event
                // is recorded, and the WeChat API is unregistered.
                Tencent.createInstance("YOUR_TENCENT_APP_ID", context).logout(context);

                MobclickAgent.onEvent(context, "gn_dengchu");
                MyApp.getWXAPI().unregisterApp();

                // finish is called before login starts, so Back from the login screen does not
                // return here.
                finish();
                Intent intent = new Intent();
                intent.setClass(context, A_denglu.class);
                startActivity(intent);
            }
        });
    }

    private void findView(){
        layout_zhuxiaozhanghao = (LinearLayout) findViewById(R.id.layout_zhuxiaozhanghao);
        tv_desc_mainInfo = (TextView) findViewById(R.id.tv_desc_mainInfo);

        tv_nickName = (TextView) findViewById(R.id.tv_nickname);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_city = (TextView) findViewById(R.id.tv_city);
        bt_logout = (Button) findViewById(R.id.bt_logout);

        iv_portrait = (ImageView) findViewById(R.id.iv_portrait);
        ib_back = (ImageView) findViewById(R.id.ib_back);

        layout_yinsi = (LinearLayout) findViewById(R.id.layout_yinsi);
    }

    private void initView(){
        // Only the help dialog and the back button are wired here; the other handlers are set in
        // onClick.
        tv_desc_mainInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("此处显示的信息均来自您的QQ或者微信账号，如需修改，请按以下步骤进行操作：\n" +
                        "1.在手机或者电脑上登录您的QQ或微信，并且修改对应的信息。\n" +
                        "2.点击下方的退出登录按钮，然后重新登录。");
                builder.setPositiveButton("知道了", null);
                builder.create().show();

            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void refreshView(){
        // Runs only from onCreate, so changes to the user show only when this screen is created
        // again.
        tv_nickName.setText(User.getInstance(context).getNickname());
        tv_gender.setText(User.getInstance(context).getGender());
        tv_city.setText(User.getInstance(context).getProvince() + " " + User.getInstance(context).getCity());

        //imageLoader
        hm.showImage(iv_portrait, User.getInstance(context).getFigureurl());
    }



    @Override
    protected void onResume() {
        // hm.nightModel runs before super on every resume, and hm.dayModel runs before super on
        // every pause, so the two calls alternate as the screen is shown and hidden.
        hm.nightModel(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }
}
