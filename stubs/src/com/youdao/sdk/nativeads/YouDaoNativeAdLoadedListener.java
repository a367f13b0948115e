// Stand-in for the Youdao ad SDK (com.youdao.sdk), not the vendor's code: no ad ever loads.
package com.youdao.sdk.nativeads;

public interface YouDaoNativeAdLoadedListener {
    void onAdLoaded(int position);

    void onAdRemoved(int position);

    void onAdFailed(NativeErrorCode errorCode);
}
