/*
 * Turns a cached splash-ad response string into YoudaoSplashAd objects. Both public methods parse
 * a JSON object holding a "cacheAds" array. loadSplashAd loads the single entry at the index
 * chosen by SplashAdsManager, while loadSplashAds loads every entry. Each entry goes through
 * loadSplashAdInternal, which wraps it in a YoudaoSplashAd and hands its "ad" object, as text, to
 * a SplashNativeAd. When that native ad loads, a NativeResponse is built and attached to the
 * splash ad before it is reported. Failures reach the listener as numeric codes, and 1001 covers
 * empty input, parse errors and missing fields.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.sdk.common.YoudaoSDK;
import com.youdao.sdk.common.logging.YouDaoLog;
import com.youdao.sdk.other.NativeAdModel;
import com.youdao.sdk.other.SplashAdsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashEventNative {

    /**
     * The listener may be called once per entry, and failures can arrive either before or after
     * loading starts.
     */
    public interface SplashListener{
        void onSplashAdLoaded(YoudaoSplashAd splashAd);
        void onSplashAdLoadFailed(int errorCode);
    }

    /**
     * requestListener must not be null, because the early failure paths call it without a check.
     */
    public void loadSplashAd(final YoudaoSplashAdParameters splashAdParameters,
                             final String resultString,
                             final SplashListener requestListener){
        if (TextUtils.isEmpty(resultString)) {
            requestListener.onSplashAdLoadFailed(1001);
            return;
        }

        try {
            // The index is chosen before parsing. With index 3 and two cached ads, the check below
            // reports 1005.
            int index = SplashAdsManager.getInstance().selectAdIndex();

            JSONObject jsonResultString = new JSONObject(resultString);
            // A missing "cacheAds" key, or one that is not an array, throws JSONException and is
            // reported as 1001.
            JSONArray jsonArray = jsonResultString.getJSONArray("cacheAds");
            if(index >= jsonArray.length()){
                requestListener.onSplashAdLoadFailed(1005);
                return;
            }
            JSONObject cacheObject = jsonArray.getJSONObject(index);
           loadSplashAdInternal(splashAdParameters, cacheObject, requestListener);

        } catch (JSONException e) {
            YouDaoLog.e("loadSplashAd" + e.getMessage());
            requestListener.onSplashAdLoadFailed(1001);
        }
    }


    /**
     * Every entry is loaded, so the listener can receive one loaded or failed callback per entry
     * and none at all for an empty array. If a later entry fails to parse, the earlier ones have
     * already started, and 1001 is reported on top of their callbacks.
     */
    public void loadSplashAds(final YoudaoSplashAdParameters splashAdParameters,
                             final String resultString,
                             final SplashListener requestListener){
        if (TextUtils.isEmpty(resultString)) {
            requestListener.onSplashAdLoadFailed(1001);
            return;
        }

        try {
            JSONObject jsonResultString = new JSONObject(resultString);
            JSONArray jsonArray = jsonResultString.getJSONArray("cacheAds");

            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject cacheObject = jsonArray.getJSONObject(i);
                loadSplashAdInternal(splashAdParameters, cacheObject, requestListener);
            }


        } catch (JSONException e) {
            YouDaoLog.e("loadSplashAds" + e.getMessage());
            requestListener.onSplashAdLoadFailed(1001);
        }
    }

    private void loadSplashAdInternal(final YoudaoSplashAdParameters splashAdParameters,
                                      JSONObject cacheObject,
                                      final SplashListener requestListener){
        // A null entry or null parameters is reported as 1001, and no native load is started.
        if (splashAdParameters == null || cacheObject == null) {
            requestListener.onSplashAdLoadFailed(1001);
            return;
        }

        // The splash ad is created before the native load, so the success callback can attach the
        // response to it.
        final YoudaoSplashAd splashAd = new YoudaoSplashAd(splashAdParameters.getPlacementId(),
                cacheObject);

        SplashNativeAd.SplashNativeListener splashNativeListener = new SplashNativeAd.SplashNativeListener() {

            @Override
            public void onNativeAdLoaded(NativeAdModel nativeAd) {
                NativeResponse nativeResponse = new NativeResponse(YoudaoSDK.getApplicationContext(),
                        splashAdParameters.getPlacementId(),
                        nativeAd,
                        null, null);
                splashAd.setNativeResponse(nativeResponse);
                splashAd.setCreativeId(nativeResponse.getCreativeId());
                // Only these asynchronous callbacks check the listener for null.
                if(requestListener != null){
                    requestListener.onSplashAdLoaded(splashAd);
                }
            }

            @Override
            public void onNativeAdFailed(int errorCode) {
                YouDaoLog.w("loadSplashAd loadNativeResponse failed " + errorCode);
                if(requestListener != null){
                    requestListener.onSplashAdLoadFailed(errorCode);
                }
            }
        };

        JSONObject adJson = null;
        // A missing or non-object "ad" is swallowed here, leaves adJson null and is reported as
        // 1001 below.
        try{
            adJson = cacheObject.getJSONObject("ad");
        }catch (JSONException e){}

        if(adJson != null){
            Map<String, String> serverParam = new HashMap<String, String>();
            // The ad JSON is passed as text under this key, and loadNativeResponse reads it back
            // from the same key.
            serverParam.put("response_body_key", adJson.toString());
            loadNativeResponse(splashAdParameters.getContext(), splashNativeListener, serverParam);
        }else{
            requestListener.onSplashAdLoadFailed(1001);
        }

    }

    /**
     * Parse errors raised synchronously by loadAd are mapped to 1001. These cover malformed JSON,
     * missing required keys and badly typed fields. Caching failures come later through the
     * listener as 1006.
     */
    private void loadNativeResponse(Context context, SplashNativeAd.SplashNativeListener listener, Map<String, String> serverExtras){
        SplashNativeAd splashNativeAd = new SplashNativeAd(context.getApplicationContext(),
                serverExtras.get("response_body_key"), listener);
        try {
            splashNativeAd.loadAd();
        } catch (IllegalArgumentException | JSONException ie) {
            listener.onNativeAdFailed(1001);
        }
    }
}
