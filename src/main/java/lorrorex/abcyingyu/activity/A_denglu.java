/*
 * Login screen offering QQ and WeChat sign-in, both blocked until a consent checkbox is ticked. A
 * QQ tap builds the SDK instance and both listeners in initLoginData, then starts login. The
 * result returns through onActivityResult into loginListener, which stores the open id, token and
 * ids, then requests profile info. That listener saves the profile, uploads the user to the server
 * and closes the screen. A WeChat tap clears a shared completion flag and sends an auth request;
 * onResume closes the screen once that flag is found set.
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;
import lorrorex.hm.view.LoadingDialog;

import org.json.JSONObject;

public class A_denglu extends Activity_ {
    private LinearLayout layout_qq, layout_weixin, layout_zhuneirong;
    private LinearLayout layout;
    /**
     * Toggled by the checkbox image. Both login buttons refuse to start while it is false, and it
     * starts false each time the screen is created.
     */
    boolean isAgreed = false;

    ImageView ivCheckBox;
    LinearLayout layout_yinsi;

    /**
     * QQ
     */
    private Tencent mTencent;
    /**
     * Permission scope passed to the QQ login call.
     */
    private String scope = "all";
    private UserInfo userInfo;
    private IUiListener loginListener;
    private IUiListener userInfoListener;

    @Override
    public void initView() {
        // Marks user info as needing a refresh under both preference keys as soon as the screen
        // opens, whether or not login later succeeds.
        hm.setPreference(context, "需要刷新用户信息_我的", "true");
        hm.setPreference(context, "需要刷新用户信息", "true");
        // Tapping the outer area closes the screen with a fade.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // The empty handler consumes taps on the content panel, so they never reach the outer
        // layout, whose click would close the screen.
        layout_zhuneirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layout_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isAgreed) {
                    hm.showToast(context, "请阅读并同意《用户协议与隐私政策》");
                    return;
                }
                LoadingDialog.show(context, layout_qq);
                // initLoginData must come before login because it creates mTencent and the
                // loginListener that both login and onActivityResult use. Each tap builds fresh
                // instances and replaces the previous ones.
                initLoginData();
                mTencent.login(A_denglu.this, scope, loginListener);
                MobclickAgent.onEvent(context, "gn_denglu");
                MobclickAgent.onEvent(context, "gn_denglu_qq");
            }
        });


        layout_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isAgreed) {
                    hm.showToast(context, "请阅读并同意《用户协议与隐私政策》");
                    return;
                }

                IWXAPI api = MyApp.getWXAPI();
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Cleared before sending the request, so a flag left over from an earlier attempt
                // cannot close the screen on the next resume.
                AppUtils.weixindengluwancheng = false;
                LoadingDialog.show(context, layout_qq);
                weixindenglu();
                MobclickAgent.onEvent(context, "gn_denglu");
                MobclickAgent.onEvent(context, "gn_denglu_weixin");
            }
        });
        layout_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(context, A_webView_x5.class);
                it.putExtra("url", "http://privacy-site.example/yinsizhengce.html");
                context.startActivity(it);
            }
        });

        ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgreed) {
                    isAgreed = false;
                    ivCheckBox.setImageResource(R.drawable.checkbox);
                } else {
                    isAgreed = true;
                    ivCheckBox.setImageResource(R.drawable.checkbox_2);

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is consumed here, reset and then acted on, so one completed login closes the
        // screen only once.
        if (AppUtils.weixindengluwancheng) {
            AppUtils.weixindengluwancheng = false;
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.err.println("--------------onActivityResult");
        // Only the QQ login request code is forwarded to the SDK, which decodes the result and
        // calls loginListener.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initLoginData() {
        mTencent = Tencent.createInstance(getString(R.string.tecnet_appid), context.getApplicationContext());
        loginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                System.err.println("----------onComplete:");
                LoadingDialog.cancel();
                // The dialog is cancelled before any checks. A null response, or one whose ret is
                // not 0, leaves the screen open with no spinner.
                if (null == response) {
                    return;
                }
                hm.err(response);

                try {
                    JSONObject jsonResponse = (JSONObject) response;
                    if (jsonResponse.getInt("ret") == 0) {
                        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                        String openID = jsonResponse.getString("openid");
                        // unionid is read with optString, so a missing one is stored as "". The
                        // other fields use getString, and a missing one throws into the catch
                        // below, which skips all storage.
                        String unionId = jsonResponse.optString("unionid");
                        hm.err("unionId:" + unionId);
                        String accessToken = jsonResponse.getString("access_token");
                        String expires = jsonResponse.getString("expires_in");

                        // The open id and access token are set on mTencent before UserInfo is
                        // built from getQQToken, so the profile request carries this session's
                        // credentials.
                        mTencent.setOpenId(openID);
                        mTencent.setAccessToken(accessToken, expires);
                        userInfo = new UserInfo(context, mTencent.getQQToken());
                        userInfo.getUserInfo(userInfoListener);

                        User.getIns(context).setQqOpenId(openID);
                        // The older version's screens read their user's open id from the course User.
                        lorrorex.abcyingyu.activity.abc.User.getInstance(context).setOpenId(openID);
                        User.getIns(context).setUnionId(unionId);
                        User.getIns(context).setQqLoginInfoJson(jsonResponse.toString());
                    }
                } catch (Exception e) {
                    // A response that is not a JSONObject, or that lacks a required field, ends
                    // here with only a stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                System.err.println("------------on error:" + uiError.errorMessage);
                LoadingDialog.cancel();
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onCancel() {
                LoadingDialog.cancel();
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };
        userInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                System.err.println("----------onComplete:");
                if (null == response) {
                    return;
                }
                // Records QQ as the account platform before the profile JSON is saved and
                // uploaded.
                hm.setPreference(context, "zhanghaopingtai", "qq");
                {
                    //单例存储用户信息
                    {
                        User.getIns(context).setQqUserInfoJson(response.toString());
                    }

                }

                //上传用户信息到服务器
                AppUtils.updateUserInfoToServer(context);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            // On profile failure or cancel the screen still closes, and the open id, union id and
            // login JSON stored in the login step remain in place.
            @Override
            public void onError(UiError uiError) {
                System.err.println("----------on error:" + uiError.errorMessage);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onCancel() {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };
    }

    /**
     * Sends a WeChat auth request for the snsapi_userinfo scope through the app-wide API. This
     * class handles no WeChat reply directly; it only watches AppUtils.weixindengluwancheng in
     * onResume.
     */
    void weixindenglu() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "lsakdjfelsd";
        MyApp.getWXAPI().sendReq(req);

    }

    @Override
    public void findView() {
        // Binds the checkbox, privacy link, both login buttons, the outer closing area and the
        // content panel that initView wires up.
        ivCheckBox = (ImageView) findViewById(R.id.ivCheckBox);
        layout_yinsi = (LinearLayout) findViewById(R.id.layout_yinsi);
        layout_qq = (LinearLayout) findViewById(R.id.layout_qqdenglu);
        layout_weixin = (LinearLayout) findViewById(R.id.layout_weixindenglu);
        layout = (LinearLayout) findViewById(R.id.layout);
        layout_zhuneirong = (LinearLayout) findViewById(R.id.layout_zhuneirong);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_denglu;
    }

}
