/*
 * One shared store for splash ads, created lazily through a holder class on the first getInstance
 * call. It keeps the latest ad JSON, the preloaded ads in the order they arrived, and a weight
 * index read from and saved to KeyValueStore. selectAdIndex maps the weight index onto the running
 * total of the weights of the valid ads in the JSON, and getCachedAd uses that position to pick
 * from the preloaded list. SplashAdLoader fills the JSON and the list, and advances the index
 * after each load.
 */
package com.youdao.sdk.other;

import com.youdao.sdk.common.logging.YouDaoLog;
import com.youdao.sdk.nativeads.YoudaoSplashAd;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Getter
@EqualsAndHashCode
@ToString
public class SplashAdsManager {

    private String placementId;
    private String preloadAdJson;
    private List<YoudaoSplashAd> preloadAdList = new ArrayList<>();
    /**
     * Read at construction and saved on each advance, so the rotation continues after a restart.
     */
    private int weightIndex;

    public void setPreloadAdJson(String preloadAdJson) {
        this.preloadAdJson = preloadAdJson;
    }

    /**
     * The JVM initialises this class on first use, which makes creating the instance lazy and
     * thread-safe.
     */
    static class SingletonHolder {
        private static final SplashAdsManager INSTANCE = new SplashAdsManager();
    }

    private SplashAdsManager() {
        weightIndex = KeyValueStore.readWeightIndex();
        YouDaoLog.d("weightIndex = " + weightIndex);
    }

    public static SplashAdsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    void addPreloadAd(YoudaoSplashAd splashAd) {
        preloadAdList.add(splashAd);
    }

    void advanceWeightIndex() {
        // Increments before saving and is never wrapped here; selectAdIndex reduces it modulo
        // totalWeight.
        KeyValueStore.saveWeightIndex(++weightIndex);
    }

    /**
     * Picks the cached ad whose weight range contains the current weight index.
     * Returns the ad count when no ad matches or an entry cannot be parsed.
     */
    public int selectAdIndex() {
        int index = 0;
        int totalWeight;
        JSONArray cacheAds;
        int adSize;
        try {
            JSONObject data = new JSONObject(preloadAdJson);
            totalWeight = data.getInt("totalWeight");
            cacheAds = data.getJSONArray("cacheAds");
            // A total weight of zero returns 0 before the modulo below could divide by zero.
            if (totalWeight == 0) {
                return index;
            }
            // The reduced value is stored back, so later advances continue from it.
            weightIndex = weightIndex % totalWeight;
            adSize = cacheAds.length();
            YouDaoLog.d("adSize = " + adSize);
        } catch (JSONException e) {
            YouDaoLog.d("adindex = " + index);
            return index;
        }
        // adSize means "no match"; getCachedAd treats any index at or beyond the list size as no
        // ad.
        index = adSize;
        int weightCount = 0;
        for (int i = 0; i < adSize; i++) {
            try {
                JSONObject root = cacheAds.getJSONObject(i);
                YoudaoSplashAd splashAd = new YoudaoSplashAd(root);
                YouDaoLog.v(splashAd.toString());
                // Invalid ads are skipped and add nothing to the running total. Example: weights
                // 3, 5, 2 give a total of 10, and weightIndex 4 is not below 3 but is below 8, so
                // index 1 is chosen.
                if (splashAd.isAdValid()) {
                    weightCount += splashAd.getWeight();
                    YouDaoLog.d("weightIndex = " + weightIndex + " totalWeight = " + totalWeight);
                    if (weightIndex < weightCount) {
                        index = i;
                        break;
                    }
                } else {
                    YouDaoLog.w("ad invalid index = " + i);
                }
            } catch (JSONException e) {
                index = adSize;
                break;
            }
        }
        YouDaoLog.d("adindex = " + index);
        return index;
    }

    /**
     * The position in the JSON array is used directly on preloadAdList; null comes back when the
     * list is empty or the position is out of range.
     */
    YoudaoSplashAd getCachedAd() {
        if (preloadAdList == null || preloadAdList.isEmpty()) {
            return null;
        }
        int adIndex = selectAdIndex();
        if (adIndex < preloadAdList.size()) {
            return preloadAdList.get(adIndex);
        } else {
            return null;
        }
    }
}
