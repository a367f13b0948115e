/*
 * Account screen for the signed-in user. It shows the nickname, gender, city, portrait and QQ open
 * id held by the User singleton, and offers log-out and account deletion. onCreate looks up the
 * views and fills them, and only then attaches the button listeners. Deletion first asks for
 * confirmation, then sends the open id to the server's zhuxiaozhanghao endpoint. On success it
 * blanks two preference entries, calls AppUtils.del_liulanjilu, and runs the log-out path, which
 * resets the User, logs out of the Tencent SDK, records an analytics event, unregisters the WX API
 * and closes the screen.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_userInfo extends Activity {

    User user;
    TextView tv_desc_mainInfo;
    TextView tv_gender,tv_nickName,tv_city;
    Button bt_logout;
    ImageButton ib_back;
    Context context;
    ImageView iv_portrait;
    TextView tv_openid;
    LinearLayout layout_zhuxiaozhanghao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_userinfo);
        context = this;
        findView();
        initView();
        // The User fields are read only here, at creation. There is no refresh on resume, so later
        // changes appear only when the screen is reopened.
        refreshView();
        onClick();


    }

    void onClick(){
        layout_zhuxiaozhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定注销吗？不可以恢复的哦！");
                // A null listener on the negative button just dismisses the dialog.
                builder.setNegativeButton("取消",null);
                builder.setPositiveButton("确定注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = AppUtils.host+"zhuxiaozhanghao";
                        RequestParams params = new RequestParams(url);
                        // The open id is read from the singleton when the deletion is confirmed.
                        params.addParameter("qqopenid", User.getIns(context).getQqOpenId());
                        x.http().get(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                hm.showToast(context,"操作成功");

                                hm.setPreference(context,"get_shoucangshuliang2", "");
                                hm.setPreference(context,"wodexiazaibianhao", "");

                                AppUtils.del_liulanjilu(context);

                                // Reuses the log-out listener, so deletion ends in the same
                                // signed-out state and closes the screen. callOnClick runs it
                                // directly; the listener is attached later in this method, before
                                // any dialog can open.
                                bt_logout.callOnClick();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // On failure nothing local is cleared and the user stays signed
                                // in.
                                hm.showToast(context,"操作失败");
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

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
        bt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local User is reset before the SDK log-outs, and finish runs last, after
                // every sign-out step.
                User.getIns(context).reset();

                // Creates a Tencent instance from the app id string resource and logs it out.
                Tencent mTencent = Tencent.createInstance(context.getString(R.string.tecnet_appid), context);
                mTencent.logout(context);

                MobclickAgent.onEvent(context,"gn_dengchu");

                // 退出微信登录
                MyApp.getWXAPI().unregisterApp();

                finish();
            }
        });
    }

    private void findView() {
        tv_openid = (TextView)findViewById(R.id.tv_openid);
        layout_zhuxiaozhanghao = (LinearLayout)findViewById(R.id.layout_zhuxiaozhanghao);
        tv_desc_mainInfo = (TextView)findViewById(R.id.tv_desc_mainInfo);
        tv_nickName = (TextView)findViewById(R.id.tv_nickname);
        tv_gender = (TextView)findViewById(R.id.tv_gender);
        tv_city = (TextView)findViewById(R.id.tv_city);
        bt_logout = (Button) findViewById(R.id.bt_logout);
        iv_portrait = (ImageView)findViewById(R.id.iv_portrait);
        ib_back = (ImageButton)findViewById(R.id.ib_back);
    }

    private void initView() {
        user = User.getIns(context);
        tv_openid.setText(user.getQqOpenId());

        tv_desc_mainInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Explains that the shown details come from the linked QQ or WeChat account. They
                // are changed there, and logging out and in again picks up the change.
                builder.setMessage("此处显示的信息均来自您的QQ或者微信账号，如需修改，请按以下步骤进行操作：\n1.在手机或者电脑上登录您的QQ或微信，并且修改对应的信息。\n2.点击下方的退出登录按钮，然后重新登录。");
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

    private void refreshView() {
        User.getIns(context).getQqUserInfoJson();
        tv_nickName.setText(User.getIns(context).getNickname());
        tv_gender.setText(User.getIns(context).getGender());
        tv_city.setText(User.getIns(context).getProvince()+" "+User.getIns(context).getCity());
        hm.showImage(context,iv_portrait,User.getIns(context).getFigureurl());
    }



    @Override
    protected void onResume() {
        hm.nightModel(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }
}
