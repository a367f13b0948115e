/*
 * Loads a splash ad by running a server request alongside a lookup of an ad kept in memory or
 * rebuilt from JSON saved on disk, and passes the result to a listener. loadAd sets the loading
 * flag, starts the server request and then the cache lookup. The server callback records
 * loadState, and the cache callback reports only once the server has failed, or has timed out
 * without succeeding. onServerTimeout and checkLoadTimeout are outside triggers that fall back to
 * the cached ad. Each outcome passes through reset, which clears the loading flag so later
 * outcomes are ignored, and advances the shared weight index in SplashAdsManager.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.sdk.common.YouDaoAd;
import com.youdao.sdk.common.YoudaoSDK;
import com.youdao.sdk.common.logging.YouDaoLog;
import com.youdao.sdk.nativeads.SplashEventNative;
import com.youdao.sdk.nativeads.YoudaoSplashAd;
import com.youdao.sdk.nativeads.YoudaoSplashAdLoadListener;
import com.youdao.sdk.nativeads.YoudaoSplashAdParameters;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class SplashAdLoader {

    /**
     * loadState holds one of these values: stateNone before a server answer or after reset,
     * stateFailed when the network is down or the response is bad, and stateServerLoaded once a
     * usable response arrives.
     */
    private final int stateNone;
    private final int stateFailed;
    private final int stateServerLoaded;
    private int loadState;
    private boolean loading;
    /**
     * Set by onServerTimeout and cleared by each loadAd; it lets a cache result that arrives late
     * still be delivered.
     */
    private boolean serverTimedOut;
    /**
     * Only blocks new loads; parameters and listener are released at the next reset.
     */
    private boolean destroyed;

    /**
     * The cache result kept for a later fallback; it is null until the cache callback has
     * succeeded.
     */
    private YoudaoSplashAd cachedAd;
    private YoudaoSplashAdLoadListener loadListener;
    private YoudaoSplashAdParameters adParameters;

    public SplashAdLoader(YoudaoSplashAdParameters adParameters) {
        stateNone = 0;
        stateFailed = 1;
        stateServerLoaded = 2;
        this.adParameters = adParameters;
    }

    public void preloadAds() {
        if (destroyed) {
            YouDaoLog.w("splashAd destroyed , can not preload");
            return;
        }
        YouDaoLog.d("splashAd preloadAds placementId = " + adParameters.getPlacementId());
        // Three retries means up to four requests in all.
        preloadAdsWithRetry(3);
    }

    private void preloadAdsWithRetry(final int maxRetries) {
        requestFromServer(new AdRequest.AdRequestCallback() {
            @Override
            public void onResponse(String url, AdHttpResponse httpResponse) {
                // A response counts as failed when it is missing, has a status other than 200, or
                // has zero content length.
                if (httpResponse == null
                        || httpResponse.getStatusCode() != 200
                        || httpResponse.getContentLength() == 0) {
                    YouDaoLog.d("splashAd preloadAds failed");
                    // Example: 3 becomes 2, then 1, then 0; a failure at 0 stops retrying and only
                    // logs.
                    if (maxRetries > 0) {
                        YouDaoLog.d("splashAd preloadAds retry");
                        preloadAdsWithRetry(maxRetries - 1);
                    }
                } else {
                    YouDaoLog.d("splashAd preloadAds success");
                    String adJson = AdResponseParser.readContent(httpResponse);
                    loadAdsFromJson(adJson);
                }
            }
        });
    }

    public void loadAd(YoudaoSplashAdLoadListener loadListener) {
        if (destroyed) {
            YouDaoLog.w("splashAd destroyed , can not loadAd");
            return;
        }
        YouDaoLog.d("splashAd loadAd placementId = " + adParameters.getPlacementId());
        // Only while loading is true do onAdLoaded, onAdLoadFailed and checkLoadTimeout reach the
        // listener.
        loading = true;
        serverTimedOut = false;
        this.loadListener = loadListener;
        // The server call runs first: when the network check fails it sets stateFailed before
        // returning, so the cache callback that follows delivers its result at once.
        loadAdFromServer();
        loadAdFromCache();
    }

    private boolean checkNetwork() {
        Context context = YoudaoSDK.getApplicationContext();
        return NetworkUtils.isNetworkAvailable(context);
    }

    private void loadAdFromServer() {
        if (!checkNetwork()) {
            YouDaoLog.w("splashAd loadAdFromServer net unavailable");
            // No request is sent; stateFailed makes the cache path report its result directly.
            loadState = stateFailed;
            return;
        }
        YouDaoLog.d("splashAd loadAdFromServer");
        final long startTime = System.currentTimeMillis();
        requestFromServer(new AdRequest.AdRequestCallback() {
            @Override
            public void onResponse(String url, AdHttpResponse httpResponse) {
                YouDaoLog.d("splashAd loadAdFromServer time = " + (System.currentTimeMillis() - startTime));
                if (httpResponse == null
                        || httpResponse.getStatusCode() != 200
                        || httpResponse.getContentLength() == 0) {
                    // A null response logs an empty code.
                    YouDaoLog.d("splashAd loadAdFromServer fail , code = " + (httpResponse == null ? "" : httpResponse.getStatusCode()));
                    loadState = stateFailed;
                    // If the cache has not answered yet, cachedAd is null and nothing happens; the
                    // cache callback then delivers, because loadState is now stateFailed.
                    notifyWithCachedAd();
                } else {
                    YouDaoLog.d("splashAd loadAdFromServer success");
                    // Set before the ad is built, so a cache result that arrives meanwhile is kept
                    // and not delivered, even after a timeout.
                    loadState = stateServerLoaded;
                    String adJson = AdResponseParser.readContent(httpResponse);
                    // The newest server JSON becomes the data selectAdIndex weighs against.
                    SplashAdsManager.getInstance().setPreloadAdJson(adJson);
                    buildAd(adJson, new SplashEventNative.SplashListener() {
                        @Override
                        public void onSplashAdLoaded(YoudaoSplashAd splashAd) {
                            YouDaoLog.d("splashAd loadAdFromServer buildAd success");
                            onAdLoaded(splashAd);
                        }

                        @Override
                        public void onSplashAdLoadFailed(int errorCode) {
                            YouDaoLog.d("splashAd loadAdFromServer buildAd fail");
                            // This one build error is reported as a failure straight away; any
                            // other build error falls back to the cached ad.
                            if (errorCode == 1005) {
                                onAdLoadFailed(errorCode, AdErrorMessages.getMessage(errorCode));
                            } else {
                                notifyWithCachedAd();
                            }
                        }
                    });
                    // Persisted so a later load with nothing in memory can rebuild an ad from this
                    // JSON in loadFromCacheOrBuild.
                    savePreloadAdInfo(adJson);
                }
            }
        });
    }

    private void loadAdFromCache() {
        YouDaoLog.d("splashAd loadAdFromCache");
        loadFromCacheOrBuild(new SplashEventNative.SplashListener() {
            @Override
            public void onSplashAdLoaded(YoudaoSplashAd splashAd) {
                YouDaoLog.d("splashAd loadAdFromCache success");
                cachedAd = splashAd;
                // The cache result is delivered only when the server failed, or timed out without
                // succeeding; otherwise it waits in cachedAd as a fallback.
                if (loadState == stateFailed || (serverTimedOut && loadState != stateServerLoaded)) {
                    notifyWithCachedAd();
                }
            }

            @Override
            public void onSplashAdLoadFailed(int errorCode) {
                YouDaoLog.d("splashAd loadAdFromCache fail");
                // A cache failure ends the load only under the same condition; otherwise the
                // server result is still awaited.
                if (loadState == stateFailed || (serverTimedOut && loadState != stateServerLoaded)) {
                    onAdLoadFailed(errorCode, AdErrorMessages.getMessage(errorCode));
                }
            }
        });
    }

    /**
     * Called from outside when the server takes too long; it delivers the cached ad if one is
     * already present, and the flag makes a later cache result deliver itself.
     */
    public void onServerTimeout() {
        serverTimedOut = true;
        if (loadState != stateServerLoaded) {
            YouDaoLog.w("splashAd serverAdTimeout");
            notifyWithCachedAd();
        }
    }

    /**
     * Does nothing when no cache result exists yet or no load is in progress.
     */
    private void notifyWithCachedAd() {
        onAdLoaded(cachedAd);
    }

    private void onAdLoaded(YoudaoSplashAd splashAd) {
        if (!loading || splashAd == null) {
            return;
        }
        YouDaoLog.d("splashAd onAdLoaded");
        // The listener is captured before reset, because reset clears loadListener once the loader
        // is destroyed.
        YoudaoSplashAdLoadListener listener = loadListener;
        splashAd.bindContext(adParameters.getContext());
        reset();
        listener.onAdLoaded(splashAd);
    }

    private void onAdLoadFailed(int errorCode, String errorMessage) {
        if (!loading) {
            return;
        }
        YouDaoLog.d("splashAd onAdLoadFailed");
        YoudaoSplashAdLoadListener listener = loadListener;
        reset();
        listener.onAdLoadFailed(errorCode, errorMessage);
    }

    /**
     * Overall deadline for a load: it prefers any cached ad over reporting a timeout, and does
     * nothing once a result has been delivered.
     */
    public void checkLoadTimeout() {
        if (!loading) {
            return;
        }
        if (cachedAd != null) {
            notifyWithCachedAd();
        } else {
            YouDaoLog.d("splashAd load timeout");
            YoudaoSplashAdLoadListener listener = loadListener;
            reset();
            listener.onAdLoadTimeout();
        }
    }

    /**
     * Runs before every listener callback, so each load ends in a clean state.
     */
    private void reset() {
        loading = false;
        loadState = stateNone;
        cachedAd = null;
        // Every finished load, whether it succeeded, failed or timed out, moves the persisted
        // weight index on by one, so the next weighted pick from the preloaded ads rotates.
        SplashAdsManager.getInstance().advanceWeightIndex();
        if (destroyed) {
            if (adParameters != null) {
                adParameters.destroy();
                adParameters = null;
            }
            loadListener = null;
            if (cachedAd != null) {
                cachedAd.destroy();
                cachedAd = null;
            }
        }
    }

    /**
     * Builds the ad URL from the placement and request parameters, then posts it; the callback
     * gets the HTTP response.
     */
    private void requestFromServer(AdRequest.AdRequestCallback requestCallback) {

        long requestStartTime =  System.currentTimeMillis();
        String adUrl = new AdRequestBuilder(adParameters.getContext())
                .withPlacementId(adParameters.getPlacementId())
                .withRequestParameters(adParameters.getRequestParameters())
                .generateUrlString(YouDaoAd.getYouDaoOptions().getYoudaoAdServer().getKey(), "/gorgon/prebrand.s");

        // The URL is split so its parameters can be sent as the POST body, not in the query
        // string.
        String requestUrl = AdUrlHelper.extractUrl(adUrl);
        String requestParams = AdUrlHelper.extractParams(adUrl);

        YouDaoLog.d("splashAd getAdsFromServer get request url data time = " + (System.currentTimeMillis() - requestStartTime));
        try {
            AdRequest request = new AdRequest(requestCallback);
            URL url = new URL(requestUrl);
            HttpExecutor.executePost(request, url, requestParams);
        } catch (MalformedURLException exception) {
            YouDaoLog.w("splashAd getAdsFromServer exception = ", exception);
        }
    }

    /**
     * Preload path: the JSON is stored in the manager and on disk, and each ad built from it is
     * appended to the manager's preload list; empty JSON is ignored.
     */
    private void loadAdsFromJson(String adJson) {
        if (TextUtils.isEmpty(adJson)) {
            return;
        }
        SplashAdsManager.getInstance().setPreloadAdJson(adJson);
        savePreloadAdInfo(adJson);
        SplashEventNative splashEventNative = new SplashEventNative();
        splashEventNative.loadSplashAds(adParameters, adJson, new SplashEventNative.SplashListener() {
            @Override
            public void onSplashAdLoaded(YoudaoSplashAd splashAd) {
                YouDaoLog.w("splashAd onSplashAdLoaded creativeId = " + splashAd.getCreativeId());
                // getCachedAd later indexes this list by position.
                SplashAdsManager.getInstance().addPreloadAd(splashAd);
            }

            @Override
            public void onSplashAdLoadFailed(int errorCode) {
                YouDaoLog.w("splashAd onSplashAdLoadFailed errorCode = " + errorCode);
            }
        });
    }

    private void buildAd(final String adJson, SplashEventNative.SplashListener splashListener) {
        SplashEventNative splashEventNative = new SplashEventNative();
        splashEventNative.loadSplashAd(adParameters, adJson, splashListener);
    }

    /**
     * Uses the preloaded in-memory ad chosen by weight if there is one; otherwise it rebuilds from
     * the JSON on disk and sets that JSON in the manager, so a later weighted pick uses the same
     * data.
     */
    private void loadFromCacheOrBuild(SplashEventNative.SplashListener splashListener) {
        YoudaoSplashAd cachedAd = SplashAdsManager.getInstance().getCachedAd();
        if (cachedAd == null) {
            YouDaoLog.d("cacheJson build ad");
            // Returns an empty string when the read fails, and that string is passed on to
            // buildAd.
            String preloadAdJson = getPreloadAdInfo();
            SplashAdsManager.getInstance().setPreloadAdJson(preloadAdJson);
            buildAd(preloadAdJson, splashListener);
        } else {
            YouDaoLog.d("cached memory ad");
            splashListener.onSplashAdLoaded(cachedAd);
        }
    }

    /**
     * Null JSON is skipped, and write errors are only logged.
     */
    private void savePreloadAdInfo(String json) {
        YouDaoLog.d("splashAd savePreloadAdInfo");
        try {
            if (null != json) {
                Context context = YoudaoSDK.getApplicationContext();
                FileStorage.writeString(context, "youdao_sdk_preload_ad_info", json);
            }
        } catch (IOException e) {
            YouDaoLog.e("savePreloadAdInfo error");
        }
    }

    private String getPreloadAdInfo() {
        YouDaoLog.d("splashAd getPreloadAdInfo");
        String jsonString = "";
        try {
            Context context = YoudaoSDK.getApplicationContext();
            jsonString = FileStorage.readString(context, "youdao_sdk_preload_ad_info");
        } catch (IOException e) {
            YouDaoLog.w("getPreloadAdInfo error");
        }

        return jsonString;

    }

    /**
     * Only sets the flag; cleanup happens at the next reset.
     */
    public void destroy() {
        destroyed = true;
    }
}
