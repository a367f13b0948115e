// Stand-in for the QQ sign-in and share SDK (com.tencent.tauth, com.tencent.connect), not the vendor's code: signs in a local test user.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile of the signed-in account. getUserInfo answers on the main thread with the keys the
 * app reads (nickname, gender, province, city, figureurl_qq_2), taken from Tencent's login fields;
 * without an open id and token it answers onError.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token.openId == null || token.accessToken == null) {
            main.post(() -> listener.onError(new UiError("not signed in")));
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("ret", 0);
            info.put("nickname", Tencent.loginNickname);
            info.put("gender", Tencent.loginGender);
            info.put("province", Tencent.loginProvince);
            info.put("city", Tencent.loginCity);
            info.put("figureurl_qq_2", "http://img.example/avatar_" + token.openId + ".j");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(info));
    }
}
