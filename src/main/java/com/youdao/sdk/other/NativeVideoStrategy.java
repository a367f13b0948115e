/*
 * Holds a video flag (the static default unless one is passed in) and hands every load request,
 * unchanged, to one VideoLoader owned by this strategy.
 */
package com.youdao.sdk.other;

import android.content.Context;

import com.youdao.sdk.video.NativeVideoAd;
import com.youdao.sdk.video.VideoPlayView;
import com.youdao.sdk.video.VideoStrategy;

public class NativeVideoStrategy extends VideoStrategy {
    /**
     * Public and mutable, so changing it affects only strategies built afterwards with the
     * no-argument constructor.
     */
    public static int DEFAULT_VIDEO_FLAG = 161;
    private VideoLoader delegate = new VideoLoader();

    public NativeVideoStrategy() {
        this.videoFlag = DEFAULT_VIDEO_FLAG;
    }

    public NativeVideoStrategy(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    @Override
    public void loadVideo(NativeVideoAd nativeVideoAd, VideoPlayView playerView, Context context) {
        delegate.loadVideo(nativeVideoAd, playerView, context);
    }
}
