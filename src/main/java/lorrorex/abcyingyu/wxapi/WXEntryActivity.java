/*
 * Handles WeChat's callback intents: onCreate and onNewIntent pass the intent to the shared API,
 * which calls onReq or onResp. A successful sign-in answer starts a chain of two requests,
 * getToken then getUserInfo, and whichever of them ends the chain calls wancheng, which sets the
 * flag and closes the screen. Every other answer closes the screen at once.
 */
package lorrorex.abcyingyu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * WeChat opens this screen with its answer to A_denglu's SendAuth request. The code is exchanged
 * for the open id and the profile ({"nickname","sex","province","city","headimgurl","unionid"},
 * stored as "qqUserInfo" under the platform "weixin"), which is then sent to the app server as
 * after a QQ login. AppUtils.weixindengluwancheng tells A_denglu that the login is over, whatever
 * its outcome, so that its sheet closes as it does after a QQ login, error or cancel.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * WeChat's sign-in API.
     */
    public static String host = "https://api.weixin.qq.com/sns/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent the API does not recognise gets no callback, so without this finish the screen
        // would stay open.
        if (!MyApp.getWXAPI().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeping the new intent makes getIntent reflect the latest callback when the activity is
        // reused.
        setIntent(intent);
        MyApp.getWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Returns without finishing, so the screen stays open until the token and profile
                // requests end.
                getToken(((SendAuth.Resp) resp).code);
                return;
            }
            // A failed or cancelled sign-in ends here with the flag set, so the login sheet still
            // closes.
            AppUtils.weixindengluwancheng = true;
        }
        // Share results need nothing more.
        finish();
    }

    void getToken(String code) {
        // Exchanges the one-time code, sent with the app id and secret, for the access token and
        // open id.
        RequestParams params = new RequestParams(host + "oauth2/access_token");
        params.addParameter("appid", "YOUR_WECHAT_APP_ID");
        params.addParameter("secret", "YOUR_WECHAT_APP_SECRET");
        params.addParameter("code", code);
        params.addParameter("grant_type", "authorization_code");
        x.http().get(params, new Callback.CommonCallback<String>() {
            // Set once the profile request has taken over the finishing.
            boolean qingqiuyonghuxinxi = false;

            @Override
            public void onSuccess(String result) {
                try {
                    // openid and access_token are required; without them nothing is saved.
                    JSONObject jo = new JSONObject(result);
                    String openid = jo.getString("openid");
                    String accessToken = jo.getString("access_token");
                    // The open id and union id are saved on their own and the token response as a
                    // whole, before the profile is requested.
                    User.getIns(WXEntryActivity.this).setQqOpenId(openid);
                    User.getIns(WXEntryActivity.this).setUnionId(jo.optString("unionid"));
                    User.getIns(WXEntryActivity.this).setQqLoginInfoJson(result);
                    getUserInfo(openid, accessToken);
                    // Setting this after getUserInfo has started is enough, because this request's
                    // onFinished runs only after onSuccess returns.
                    qingqiuyonghuxinxi = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // A missing openid or access_token, or a network error, leaves the flag false, so
                // this request closes the screen itself.
                if (!qingqiuyonghuxinxi) wancheng();
            }
        });
    }

    void getUserInfo(String openid, String accessToken) {
        RequestParams params = new RequestParams(host + "userinfo");
        params.addParameter("access_token", accessToken);
        params.addParameter("openid", openid);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // WeChat reports a failure as JSON that carries errcode, so that case takes
                    // the exception path and nothing is saved.
                    if (jo.has("errcode")) throw new JSONException(result);
                    // The platform preference is written only once a valid profile has arrived.
                    hm.setPreference(WXEntryActivity.this, "zhanghaopingtai", "weixin");
                    User.getIns(WXEntryActivity.this).setQqUserInfoJson(result);
                    //上传用户信息到服务器
                    AppUtils.updateUserInfoToServer(WXEntryActivity.this);
                    Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the login is reported as over in every
                // case.
                wancheng();
            }
        });
    }

    void wancheng() {
        // Shared ending for every sign-in that got as far as the token request.
        AppUtils.weixindengluwancheng = true;
        finish();
    }
}
