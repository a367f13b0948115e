/*
 * Parses one splash ad's JSON into a NativeAdModel and caches its media before reporting it as
 * loaded. loadAd resets the caching flags, maps known keys to response fields and all other keys
 * to extras, then calls preCacheAdInfo. A non-video ad caches its image URLs. A video ad whose
 * file is already cached is reported at once; otherwise its cover image and video are cached in
 * parallel. The three flags are shared by those callbacks: the first success reports loaded once,
 * and failure is reported only after both the cover and the video have failed.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.sdk.common.logging.YouDaoLog;
import com.youdao.sdk.other.BaseNativeAd;
import com.youdao.sdk.other.NativeAdModel;
import com.youdao.sdk.other.VideoCacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SplashNativeAd extends BaseNativeAd {
    private boolean mIsVideoCoverCacheFailed;
    private boolean mIsVideoUrlCacheFailed;
    private boolean mIsVideoCacheSuccess;
    private final Context mContext;
    private final SplashNativeListener mNativeListener;
    private final String mJsonString;

    public interface SplashNativeListener{
        void onNativeAdLoaded(NativeAdModel nativeAd);
        void onNativeAdFailed(int errorCode);
    }

    /**
     * The listener must not be null, because every result path calls it without a check.
     */
    SplashNativeAd(final Context context,
                       final String jsonString,
                       SplashNativeListener mNativeListener){
        mContext = context;
        mJsonString = jsonString;
        this.mNativeListener = mNativeListener;
    }

    /**
     * The flags are reset so that a repeated call starts clean. A null string, missing required
     * keys or a badly typed field raise IllegalArgumentException, and malformed text raises
     * JSONException.
     */
    void loadAd() throws JSONException {
        mIsVideoCoverCacheFailed = false;
        mIsVideoUrlCacheFailed = false;
        mIsVideoCacheSuccess = false;

        if (mJsonString == null) {
            throw new IllegalArgumentException("Json String cannot be null");
        }

        JSONTokener jsonTokener = new JSONTokener(mJsonString);
        JSONObject jsonObject = new JSONObject(jsonTokener);

        if (!containsRequiredKeys(jsonObject)) {
            throw new IllegalArgumentException("JSONObject did not contain required keys.");
        }

        for (Iterator<?> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            // Unknown keys yield null and go to extras, which is where videourl, adCat and
            // coverimage are read back from.
            NativeResponse.ResponseField field = NativeResponse.ResponseField.from(key);

            if (field != null) {
                try {
                    addInstanceVariable(field, jsonObject.opt(key));
                } catch (ClassCastException exception) {
                    throw new IllegalArgumentException("JSONObject key (" + key + ") contained unexpected value.");
                }
            }else{
                addExtra(key, jsonObject.opt(key));
            }
        }
        preCacheAdInfo();
    }

    private String getStringExtra(String key){
        Object obj = getExtra(key);
        // String.valueOf turns a non-string extra such as the number 3 into "3", and a missing
        // extra gives null.
        return obj == null ? null : String.valueOf(obj);
    }

    private void preCacheAdInfo(){
        String videoUrl = getStringExtra("videourl");
        String adCat = getStringExtra("adCat");
        String videoCoverUrl = getStringExtra("coverimage");
        // An ad with adCat "NATIVE_VIDEO" but an empty videourl still takes the image path.
        if(!"NATIVE_VIDEO".equals(adCat) || TextUtils.isEmpty(videoUrl)){
            preCacheImageAdInfo();
            return;
        }

        // A video that is already cached is reported at once, and neither the cover nor the video
        // is fetched.
        if(VideoCacheManager.isCached(videoUrl)){
            mNativeListener.onNativeAdLoaded(this);
        }else{
            if(TextUtils.isEmpty(videoCoverUrl)){
                // An empty cover URL is marked failed up front, so a video failure alone is enough
                // to report 1006.
                mIsVideoCoverCacheFailed = true;
            }

            // Both loads start together and may finish in either order, which is why the flags
            // decide the single outcome.
            cacheVideoCoverUrl(videoCoverUrl);
            cacheVideoUrl(videoUrl);
        }
    }

    private void preCacheImageAdInfo(){
        preCacheImages(mContext,
                getAllImageUrls(),
                new CustomEventNative.ImageListener() {
                    @Override
                    public void onImagesCached() {
                        YouDaoLog.d("cacheImage success");
                        mNativeListener.onNativeAdLoaded(SplashNativeAd.this);
                    }

                    @Override
                    public void onImagesFailedToCache(NativeErrorCode errorCode) {
                        YouDaoLog.d("cacheImage fail error = " + errorCode.toString());
                        // On the image path, any caching failure becomes 1006.
                        mNativeListener.onNativeAdFailed(1006);
                    }
                });
    }

    private void cacheVideoUrl(final String videoUrl){
       VideoCacheManager.cacheVideo(videoUrl, new VideoCacheManager.VideoCacheListener() {
            @Override
            public void onCacheSuccess(String videoUrl, String localPath) {
                YouDaoLog.d("cacheVideo success");
                callbackVideoCacheSuccess();
            }

            @Override
            public void onCacheFailed(final String videoUrl, String localPath) {
                YouDaoLog.d("cacheVideo fail error = " + videoUrl);
                mIsVideoUrlCacheFailed = true;
                callbackVideoCacheFailed();
            }
        });
    }

    private void cacheVideoCoverUrl(String videoCoverUrl){
        List<String> list = new ArrayList<>();
        list.add(videoCoverUrl);
        preCacheImages(mContext,
                list,
                new CustomEventNative.ImageListener() {
                    @Override
                    public void onImagesCached() {
                        YouDaoLog.d("cacheVideoCover success");
                        callbackVideoCacheSuccess();
                    }

                    @Override
                    public void onImagesFailedToCache(NativeErrorCode errorCode) {
                        YouDaoLog.d("cacheVideoCover fail");
                        mIsVideoCoverCacheFailed = true;
                        callbackVideoCacheFailed();
                    }
                });
    }

    private void callbackVideoCacheSuccess(){
        // 视频或cover任一缓存成功即回调一次
        if(!mIsVideoCacheSuccess){
            mIsVideoCacheSuccess = true;
            mNativeListener.onNativeAdLoaded(this);
        }
    }

    private void callbackVideoCacheFailed(){
        //如果视频缓存失败需要再等待视频cover缓存结果
        if(mIsVideoCoverCacheFailed && mIsVideoUrlCacheFailed){
            mNativeListener.onNativeAdFailed(1006);
        }
    }
}
