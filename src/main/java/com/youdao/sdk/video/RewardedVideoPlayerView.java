/*
 * Playback layer that resumes a rewarded video from the ad's saved position and reports progress
 * every 100ms. setNativeVideoAd must run before setPlaybackListener's callbacks fire and before
 * load, since every path dereferences the ad. On prepare, the video is scaled and started, then
 * seeks to the saved position. A Handler loop on message 1000 then writes the position, play
 * percentage and remaining seconds back to the ad and the listener. startBackgroundTicker swaps in
 * message 1001, which advances the saved position by 100ms per tick without the player, and ends
 * the ad and closes the Activity when the duration is reached. pauseAndRecord stores the position,
 * while onPlayEnd resets it to 0.
 */
package com.youdao.sdk.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;

import com.youdao.sdk.common.logging.YouDaoLog;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.other.AdTracker;
import com.youdao.sdk.other.VideoPreloader;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 横向和竖向视频的播放层
 */
public class RewardedVideoPlayerView extends VideoPlayView {
    private final String tag = getClass().getSimpleName();

    private NativeVideoAd nativeVideoAd;

    private PlaybackListener playbackListener;
    private ProgressHandler progressHandler;


    public RewardedVideoPlayerView(Context context) {
        super(context);
    }

    public RewardedVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardedVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNativeVideoAd(NativeVideoAd nativeVideoAd) {
        this.nativeVideoAd = nativeVideoAd;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
        // The callbacks read playbackListener through the parameter, so a later call replaces all
        // three listeners together.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playbackListener.onStart();
                nativeVideoAd.setVideoDuration(getDuration());
                // Uses the longer display side as the width and keeps the view's proportions. For
                // a 1080x2340 display and a 1080x608 view, size is 2340 and scaleHeight is
                // 2340*608/1080 = 1317.
                Point displaySize = getDisplaySize();
                int size = Math.max(displaySize.x, displaySize.y);
                int scaleHeight = size * getHeight() / getWidth();
                setVideoScale(size, scaleHeight);
                start();
                // Seeking after start resumes from the position stored by pauseAndRecord or by the
                // tickers.
                seekTo(nativeVideoAd.getVideoPosition());
                setVisibility(VISIBLE);
                startProgressTicker();
                AdTracker.send(getContext(), "com.youdao.action.play.start" + nativeVideoAd.getNativeResponse().getVideoKey());
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The listener is told first, then the view is hidden, the impression recorded,
                // and the saved state reset to the start.
                playbackListener.onComplete();
                setVisibility(GONE);
                nativeVideoAd.getNativeResponse().recordImpressionStream(RewardedVideoPlayerView.this);

                onPlayEnd();
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The failure is sent under the ad's video key with the play-fail code.
                AdTracker.send(getContext(), "com.youdao.action.video.preload.fail" + nativeVideoAd.getNativeResponse().getVideoKey(), NativeErrorCode.ERROR_VIDEO_PLAY_FAIL.getCode());
                return false;
            }
        });
    }

    private void startProgressTicker() {
        if (progressHandler == null) {
            progressHandler = new RewardedVideoPlayerView.ProgressHandler(this);
        }
        // Pending messages are cleared so only one 100ms loop runs, whether foreground or
        // background.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessage(1000);
    }

    public void load() {
        // Skips reloading while playing or while a load is already in progress.
        if(isPlaying()){
            return;
        }
        if(isStartLoad()){
            return;
        }
        int duration = getDuration();
        // Stays -1 when the duration is unknown (0). Otherwise the start time as a fraction is
        // rounded to two decimals. For example, 3000ms of 15000ms formats as ".20" and parses to
        // 0.2. Locale.US keeps the decimal separator a dot for parseFloat.
        float lastPlayPercentage = -1;
        if(duration!=0){
            lastPlayPercentage = Float.parseFloat(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(nativeVideoAd.getStartPlayTime()/(float)duration));
        }
        nativeVideoAd.setLastPlayedpercentagePoint(lastPlayPercentage);
        nativeVideoAd.getStrategy().loadVideo(nativeVideoAd, RewardedVideoPlayerView.this,getContext());
    }

    public void pauseAndRecord() {
        if (progressHandler != null) {
            // Only the foreground message is removed, so a background loop started by
            // startBackgroundTicker keeps running.
            progressHandler.removeMessages(1000);
        }
        // Clears the resume percentage and keeps the exact position, so the next prepare seeks
        // back to it.
        nativeVideoAd.setLastPlayedpercentagePoint(-1);
        nativeVideoAd.setVideoPosition(getCurrentPosition());
        // Resetting the load flag lets load start a fresh load later.
        setStartLoad(false);
        stopPlayback();
        AdTracker.send(getContext(), "com.youdao.action.play.stop"+nativeVideoAd.getNativeResponse().getVideoKey());
    }

    private Point getDisplaySize() {
        Point size = new Point();
        // Real size (including system bars) is used only for an Activity on API 17+. Otherwise the
        // resource display metrics are used.
        if (getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
            d.getRealSize(size);
        } else {
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            size.x = outMetrics.widthPixels;
            size.y = outMetrics.heightPixels;
        }
        return size;
    }

    public void onPlayEnd() {
        releasePlayer();
        // Playback counts as 100%, and both the preloader and the ad store position 0 so the next
        // play starts from the beginning.
        nativeVideoAd.recordPlayPercentage(1f);
        VideoPreloader.savePlayPosition(nativeVideoAd.getVideoUrl(), 0);
        nativeVideoAd.setVideoPosition(0);
        AdTracker.send(getContext(), "com.youdao.action.play.end"+nativeVideoAd.getNativeResponse().getVideoKey());
    }

    private void releasePlayer() {
        stopPlayback();
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        releasePlayer();
    }

    private void closeActivity() {
        ((Activity) getContext()).finish();
    }

    private void reportProgress(boolean isBackground) {
        int duration;
        int p;
        if (isBackground) {
            duration = nativeVideoAd.getVideoDuration();
            // Without a player, the position advances 100ms per tick, matching the handler delay.
            // Reaching the stored duration ends playback and finishes the Activity instead of
            // reporting.
            p = nativeVideoAd.getVideoPosition() + 100;
            if (p >= duration) {
                onPlayEnd();
                closeActivity();
                return;
            }
        } else {
            duration = getDuration();
            p = getCurrentPosition();
        }

        YouDaoLog.d(tag + " position = " + p + " , isBackground = " + isBackground + " , duration = " + duration);
        nativeVideoAd.setVideoPosition(p);
        recordPercentage(p, duration);

        int remaining = duration - p;
        // Rounds the remaining time up to whole seconds. 2350ms gives 2 then 3, and 2000ms stays
        // 2.
        int ceil = remaining / 1000; //向下取整
        if (ceil >= 0 && remaining % 1000 != 0) { //向上取整
            ceil++;
        }
        playbackListener.onCountdown(ceil);
    }

    private void recordPercentage(int current, int duration) {
        float percent = 0;
        // Percent stays 0 when the duration is unknown. Otherwise it is rounded to two decimals,
        // just as in load.
        if (duration > 0) {
            percent = Float.parseFloat(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(current / (float) duration));
        }
        YouDaoLog.d(tag + " percent = " + percent);
        nativeVideoAd.recordPlayPercentage(percent);
    }

    public void startBackgroundTicker() {
        // Does nothing until a foreground tick has created the handler. It then replaces the
        // foreground loop with the background one.
        if (progressHandler == null) {
            return;
        }
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessage(1001);
    }

    /**
     * Static, holding the view through a WeakReference, so queued messages do not keep the view
     * alive.
     */
    static class ProgressHandler extends Handler {
        private WeakReference<RewardedVideoPlayerView> viewRef;

        ProgressHandler(RewardedVideoPlayerView playerView) {
            viewRef = new WeakReference<>(playerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1000://前台播放，按播放器位置更新进度
                    updateProgress(false);
                    // Each message re-posts itself after 100ms until removeMessages or
                    // removeCallbacksAndMessages clears it.
                    sendEmptyMessageDelayed(1000, 100);
                    break;
                case 1001://切到后台，更新进度
                    updateProgress(true);
                    sendEmptyMessageDelayed(1001, 100);
                    break;
            }
        }

        private void updateProgress(boolean isBackground) {
            // A collected view is skipped silently, and the loop itself keeps re-posting.
            if (viewRef.get() != null) {
                viewRef.get().reportProgress(isBackground);
            }
        }
    }

    public interface PlaybackListener {

        /**
         * 当 {@link android.media.MediaPlayer} 的 prepared 回调后，即可准备开始播放。此时回调方法通知开始的事件。
         */
        void onStart();

        /**
         * 当 {@link android.media.MediaPlayer} 播放过程中的当前位置与总长度发生变化时，回调方法通告当前剩余的秒数。
         *
         * @param seconds 播放的剩余秒数
         */
        void onCountdown(int seconds);

        /**
         * 当 {@link android.media.MediaPlayer} 的 completion 回调后被调用，表示当前视频已经播放完成
         */
        void onComplete();

    }
}
