/*
 * Shows a video on a SurfaceView child and sizes itself so the video fills the available area,
 * cropping what overflows. setDataSource sets the path and opens the video, and surfaceCreated
 * attaches the surface and opens it again. The player listener starts playback once prepared, and
 * turns each positive video size into a height/width ratio. setAspectRatio stores that ratio and
 * requests a layout, and onMeasure then enlarges one dimension to match it. Controller state 0
 * abandons audio focus and state 1 requests it; all other states change nothing.
 */
package com.youdao.sdk.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.danikula.videocache.HttpProxyCacheServer;
import com.youdao.sdk.common.logging.YouDaoLog;
import com.youdao.sdk.other.MediaPlayerController;
import com.youdao.sdk.other.PlayerEventListener;
import com.youdao.sdk.other.ProxyCacheHelper;

public class YoudaoCenterCropVideoPlayer extends FrameLayout {

    /**
     * Video height divided by width. It stays 0 until the first positive size report, and
     * onMeasure adjusts only when it is positive.
     */
    private double aspectRatio;
    private AudioManager audioManager;
    private RatioChangeListener ratioChangeListener;
    /**
     * One controller is shared by the player listener, the surface callbacks and the public
     * methods.
     */
    private MediaPlayerController videoController;

    public interface RatioChangeListener {
        void onAspectRatioChanged(double aspectRatio);
    }

    public void setRatioChangeListener(RatioChangeListener ratioChangeListener) {
        this.ratioChangeListener = ratioChangeListener;
    }

    public YoudaoCenterCropVideoPlayer(Context context) {
        super(context);
        init();
    }

    public YoudaoCenterCropVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YoudaoCenterCropVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The controller is created first, so the surface callbacks registered next always have a
     * controller to call.
     */
    private void init() {
        initPlayer();
        initSurface();
        initAudio();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        YouDaoLog.d("videoPlayer onMeasure target=" + aspectRatio
                + " width=[" + View.MeasureSpec.toString(widthMeasureSpec)
                + "] height=[" + View.MeasureSpec.toString(heightMeasureSpec)
                + "]");

        // Until a ratio is known, the view measures like a plain FrameLayout.
        if (aspectRatio > 0) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            widthSize -= horizontalPadding;
            heightSize -= verticalPadding;

            // Both ratios are height over width, so the two can be compared directly. Padding is
            // removed first so that only the content area counts.
            double viewRatio = heightSize / (double) widthSize;
            // For a 1000x500 content area (view ratio 0.5) and a 1280x720 video (ratio 0.5625),
            // the difference is 0.5625/0.5-1 = 0.125.
            double aspectDifference = aspectRatio / viewRatio - 1.0d;

            // A difference under 1% is treated as a match, and the incoming specs are kept.
            if (Math.abs(aspectDifference) < 0.01d) {
                YouDaoLog.d("aspect ratio is good (target=" + aspectRatio
                        + ", view=" + widthSize + "x" + heightSize + ")");
            } else {
                // A positive difference means the video is relatively taller than the view. The
                // height then grows to width*ratio, so 1000x500 becomes 1000x562. Otherwise the
                // width grows to height/ratio, so 500x1000 becomes 1777x1000. Each result covers
                // the area, and the SurfaceView is centred in it.
                if (aspectDifference > 0.0d) {

                    heightSize = (int) (widthSize * aspectRatio);
                } else {

                    widthSize = (int) (heightSize / aspectRatio);
                }

                YouDaoLog.d("new size=" + widthSize + "x" + heightSize
                        + " + padding " + horizontalPadding + "x" + verticalPadding);
                // The padding is added back, and EXACTLY makes the parent-independent size final
                // for super.onMeasure.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize + horizontalPadding,
                        View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize + verticalPadding,
                        View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initPlayer() {
        videoController = new MediaPlayerController();
        videoController.setPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the player is prepared, with no extra call needed.
                videoController.start();
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                YouDaoLog.d("onVideoSizeChanged " + width + "x" + height);
                // Zero sizes are skipped, because they would give a zero or non-finite ratio. For
                // example, 1280x720 gives 720/1280 = 0.5625.
                if (width > 0 && height > 0) {
                    setAspectRatio(height / (double) width);
                }
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                YouDaoLog.d("onBufferingUpdate percent = " + percent);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                YouDaoLog.d("onCompletion");
                // The player is reset after completion, so the video does not loop.
                videoController.reset();
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                YouDaoLog.d("onError what = " + what
                        + " extra= " + extra);
            }

            @Override
            public void onLoadingChanged(boolean isBuffering) {
                YouDaoLog.d("onLoadingChanged isShow = " + isBuffering);
            }

            @Override
            public void onStateChanged(int curState) {
                YouDaoLog.d("onStateChanged curState = " + curState);
                if (curState == 0) {
                    audioManager.abandonAudioFocus(null);
                } else if (curState == 1) {
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            }
        });
    }

    private void initSurface() {
        SurfaceView surfaceView = new SurfaceView(getContext());
        LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(surfaceView, layoutParams);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                YouDaoLog.d("surfaceCreated ");
                // The new surface is attached before opening, so the opened video has a display to
                // render into.
                videoController.setDisplay(holder);
                videoController.openVideo();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                YouDaoLog.d("surfaceChanged " + width + "x" + height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                YouDaoLog.d("surfaceDestroyed ");
                // surfaceCreated opens the video again on the new surface.
                videoController.reset();
            }
        });
    }

    private void initAudio() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setDataSource(String playableVideoUrl) {
        // A null or empty URL is ignored, and the previous source stays in place.
        if (TextUtils.isEmpty(playableVideoUrl)) {
            return;
        }
        loadVideoPath(playableVideoUrl);
        // The video opens right away here, and surfaceCreated opens it again once a surface
        // exists.
        videoController.openVideo();
    }

    private void loadVideoPath(String play_path) {
        YouDaoLog.d("setVideoPath = " + play_path);
        // Any path not starting with "http" (this includes https) is passed to the player
        // unchanged.
        if (!play_path.startsWith("http")) {
            videoController.setVideoPath(play_path);
        } else {
            HttpProxyCacheServer proxy;
            try {
                // This probes for the video cache library. If the library is absent, the URL is
                // played directly instead of through the local proxy.
                Class.forName("com.danikula.videocache.HttpProxyCacheServer");
                proxy = ProxyCacheHelper.getProxy(getContext());
            } catch (ClassNotFoundException e) {
                videoController.setVideoPath(play_path);
                return;
            }
            // The proxied URL routes the download through HttpProxyCacheServer, which caches it.
            videoController.setVideoPath(proxy.getProxyUrl(play_path));
        }
    }

    public void play() {
        videoController.play();
    }

    public void release() {
        // This only resets the controller. The surface and its callbacks stay attached, so a later
        // setDataSource can play again.
        videoController.reset();
    }

    private void setAspectRatio(double aspectRatio) {
        // Negative ratios throw. A ratio of 0 is accepted and switches off the onMeasure
        // adjustment.
        if (aspectRatio < 0.0d) {
            throw new IllegalArgumentException();
        }
        YouDaoLog.d("Setting aspect ratio to " + aspectRatio + " (was " + this.aspectRatio + ")");
        // The listener is notified and a new layout is requested only when the value actually
        // changes.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            if (ratioChangeListener != null)
                ratioChangeListener.onAspectRatioChanged(aspectRatio);
            requestLayout();
        }
    }

}
