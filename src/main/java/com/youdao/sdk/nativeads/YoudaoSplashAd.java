/*
 * Models one splash ad. The constructors fill its schedule and display fields from a JSON config,
 * and the ad content comes from a NativeResponse, which can be assigned through the setter Lombok
 * generates. Most rendering helpers read that response, so it must be set before isVideoAd,
 * isVideoCached, getVideoUrl, getMainImageUrl or bindContext is called. setEventListener also
 * wires callbacks only when the response is already present. A renderer uses isVideoAd and
 * isVideoCached to choose between video and main image, and destroy releases the response and
 * drops the listener.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.view.View;

import com.youdao.sdk.listvideo.ListVideoAd;
import com.youdao.sdk.other.ag;
import com.youdao.sdk.other.cq;

import org.json.JSONObject;

import lombok.Data;

/**
 * 有道开屏广告对象模型，渲染时，可调用{@link YoudaoSplashAd#isVideoAd()} 确定是否视频广告，调用{@link YoudaoSplashAd#isVideoCached()}
 * 确定是否视频已经预加载，则优先播放视频，否则播放图片广告
 */
@Data
public class YoudaoSplashAd {
    private final String TAG = getClass().getSimpleName();
    private String placementId;
    private String creativeId;
    private int showInterval;
    private int weight;
    private long startTime;
    private long endTime;
    private boolean isFullScreen;
    private long modTime;
    private NativeResponse nativeResponse;

    private YoudaoSplashAdEventListener eventListener;

    /**
     * 封装本地开屏广告对象
     *
     * @param placementId 广告位ID
     * @param jsonObject 开屏广告配置
     */
    YoudaoSplashAd(String placementId, JSONObject jsonObject) {

        // Reads every scheduling and display key of the config; creativeId and nativeResponse are
        // left unset here.
        this.placementId = placementId;
        this.showInterval = ag.a(jsonObject, "showInterval", Integer.class);
        this.weight = ag.a(jsonObject, "weight", Integer.class);
        this.startTime = ag.a(jsonObject, "startTime", Long.class);
        this.endTime = ag.a(jsonObject, "endTime", Long.class);
        this.isFullScreen = ag.a(jsonObject, "fullScreen", Boolean.class);
        this.modTime = ag.a(jsonObject, "modTime", Long.class);
    }

    /**
     * 封装本地开屏广告对象
     *
     */
    public YoudaoSplashAd(JSONObject jsonObject) {
        // Reads only weight and the time window, so placementId stays null, showInterval and
        // modTime stay 0 and isFullScreen stays false.
        this.weight = ag.a(jsonObject, "weight", Integer.class);
        this.startTime = ag.a(jsonObject, "startTime", Long.class);
        this.endTime = ag.a(jsonObject, "endTime", Long.class);
    }

    /**
     * 广告在startTime和endTime内即为合法
     *
     * @return 广告是否有效
     */
    public boolean isAdValid() {
        long time = System.currentTimeMillis();
        // Both ends are inclusive and are compared against epoch milliseconds, so the window must
        // be in milliseconds; e.g. startTime 1000 and endTime 2000 is valid at exactly 2000 but
        // not at 2001.
        return time >= startTime && time <= endTime;
    }

    /**
     * 绑定广告展示、点击及下载对话框事件监听器
     */
    public void setEventListener(final YoudaoSplashAdEventListener eventListener) {
        this.eventListener = eventListener;
        // Callbacks are attached only if the response already exists; assigning nativeResponse
        // afterwards leaves them unwired, so set the response first.
        if (nativeResponse != null) {
            // 设置点击事件监听
            nativeResponse.setNativeEventListener(new YouDaoNative.YouDaoNativeEventListener() {
                @Override
                public void onNativeImpression(View view, NativeResponse nativeResponse) {
                    // These null checks read the captured argument, so passing null registers
                    // callbacks that do nothing.
                    if (eventListener != null) {
                        eventListener.onAdImpression();
                    }
                }

                @Override
                public void onNativeClick(View view, NativeResponse nativeResponse) {
                    if (eventListener != null) {
                        eventListener.onAdClicked();
                    }
                }
            });
            // 设置安装包下载对话框按钮事件监听
            nativeResponse.setDownloadDialogListener(new YouDaoNative.YouDaoConfirmDialogClickListener() {
                @Override
                public void onPositiveButtonClick(NativeResponse nativeResponse) {
                    if (eventListener != null) {
                        eventListener.onDownloadDialogConfirmed();
                    }
                }

                @Override
                public void onNegativeButtonClick(NativeResponse nativeResponse) {
                    if (eventListener != null) {
                        eventListener.onDownloadDialogCanceled();
                    }
                }
            });
        }
    }


    /**
     * 是否是视频广告
     */
    public boolean isVideoAd() {
        // Requires nativeResponse to be set; a video object of any type other than ListVideoAd
        // counts as an image ad.
        return nativeResponse.getVideoAd() != null
                && nativeResponse.getVideoAd() instanceof ListVideoAd;
    }

    /**
     * 视频是否已缓存至本地
     */
    public boolean isVideoCached() {
        if (isVideoAd()) {
            // The cache lookup is keyed by the response's video URL.
            return cq.a(nativeResponse.getVideoAd().getVideoUrl());
        } else {
            return false;
        }
    }

    /**
     * 获取开屏广告播放视频Url
     */
    public String getVideoUrl() {
        if (isVideoAd()) {
            // When the cache check passes, the URL goes through cq.b; otherwise the response URL
            // is returned unchanged, and non-video ads get an empty string.
            if (isVideoCached()) {
                return cq.b(nativeResponse.getVideoAd().getVideoUrl());
            }
            return nativeResponse.getVideoAd().getVideoUrl();
        }
        return "";
    }

    /**
     * 获取主图地址
     */
    public String getMainImageUrl() {
        if (isVideoAd()) {
            // For video ads the cover image stands in as the main image, and this is what a
            // renderer shows when the video is not cached.
            return nativeResponse.getVideoAd().getCoverImageUrl();
        } else {
            return nativeResponse.getMainImageUrl();
        }
    }

    /**
     * 绑定context
     */
    public void bindContext(Context context) {
        nativeResponse.bindContext(context);
    }

    public void destroy() {
        if (nativeResponse != null) {
            nativeResponse.destroy();
        }
        // The listener field is cleared even when there is no response to destroy.
        eventListener = null;
    }
}
