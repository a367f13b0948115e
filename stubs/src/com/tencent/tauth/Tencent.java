// Stand-in for the QQ sign-in and share SDK (com.tencent.tauth, com.tencent.connect), not the vendor's code: signs in a local test user.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ sign-in without QQ. login signs in the account named by the static fields below and
 * answers the listener on the main thread with the JSON a QQ login gives (ret 0, openid,
 * access_token, expires_in); no QQ screen is opened, so onActivityResultData has nothing to
 * hand on. shareToQQ answers onComplete. Set loginOpenId and loginNickname from code to sign
 * in another user.
 */
public class Tencent {
    /** The account the next login signs in, and the nickname UserInfo gives for it. */
    public static String loginOpenId = "TESTOPENID0001";
    public static String loginNickname = "测试用户";
    /** The profile UserInfo gives beside the nickname; empty unless set. */
    public static String loginGender = "";
    public static String loginProvince = "";
    public static String loginCity = "";

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", loginOpenId);
            response.put("access_token", "token_" + loginOpenId);
            response.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
    }
}
