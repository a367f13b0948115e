// Stand-in for the Youdao ad SDK (com.youdao.sdk), not the vendor's code: no ad ever loads.
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A native ad request. makeRequest never finds an ad: the network listener hears onNativeFail
 * on the main thread, after the caller's current step has returned. With no ad shown the event
 * listener is never called.
 */
public class YouDaoNative {
    private final YouDaoNativeNetworkListener networkListener;

    public YouDaoNative(Context context, String placementId, YouDaoNativeNetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(() -> networkListener.onNativeFail(NativeErrorCode.NO_AD));
    }

    public void setNativeEventListener(YouDaoNativeEventListener eventListener) {
    }

    public interface YouDaoNativeNetworkListener {
        void onNativeLoad(NativeResponse nativeResponse);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public interface YouDaoNativeEventListener {
        void onNativeImpression(View view, NativeResponse nativeResponse);

        void onNativeClick(View view, NativeResponse nativeResponse);
    }
}
