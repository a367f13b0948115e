/*
 * Displays a splash ad inside a FrameLayout. An image view added at construction fills the frame,
 * and renderAd either layers a video player over it for a cached video or loads the main image
 * through ImageService. When the bitmap or the video reports its height-to-width ratio,
 * setAspectRatio clamps it to the range from setAspectRatioRange and requests layout, and
 * onMeasure then rewrites the layout params so that height follows width. Fullscreen ads skip this
 * resizing. Clicks on the view go to the ad's response, and detaching releases the video player.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youdao.sdk.common.logging.YouDaoLog;
import com.youdao.sdk.player.YoudaoCenterCropVideoPlayer;

import java.util.Collections;
import java.util.Map;

/**
 * 开屏广告显示View
 */

public class YoudaoSplashMediaView extends FrameLayout {

    private ImageView mMainImageView;
    private YoudaoCenterCropVideoPlayer mVideoPlayer;
    /**
     * Copied from the ad in renderAd; when true, setAspectRatio ignores every ratio, so the view
     * keeps its layout size.
     */
    private boolean mIsFullscreen;
    // 目标长宽比（高/宽）
    private double mTargetAspect;
    /**
     * Both bounds stay 0 until setAspectRatioRange accepts a range, and clamping happens only
     * while both are positive.
     */
    private double mMaxAspectRatio;
    private double mMinAspectRatio;

    public YoudaoSplashMediaView(Context context) {
        super(context);
        init();
    }

    public YoudaoSplashMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YoudaoSplashMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public YoudaoSplashMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // Added first, so a video player added later is drawn above it.
        mMainImageView = new ImageView(getContext());
        mMainImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mMainImageView, getParams());
    }

    private FrameLayout.LayoutParams getParams(){
        // A fresh params object is made on each call because each child view needs its own.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Zero means no ratio has been set yet or the ad is fullscreen, and in that case the view
        // is measured normally.
        if (mTargetAspect > 0.0) {
            int targetWidth;
            int targetHeight;

            int widthSpecMode = MeasureSpec.getMode(widthSpec);
            int heightSpecMode = MeasureSpec.getMode(heightSpec);
            int widthSpecSize = MeasureSpec.getSize(widthSpec);
            int heightSpecSize = MeasureSpec.getSize(heightSpec);

            int initialWidth = getMeasuredWidth();
            int initialHeight = getMeasuredHeight();

            // adjust width
            switch (widthSpecMode) {
                case MeasureSpec.EXACTLY:
                    // fixed size
                    targetWidth = widthSpecSize;
                    break;
                case MeasureSpec.AT_MOST:
                    // wrap_content
                    targetWidth = Math.min(widthSpecSize, initialWidth);
                    break;
                case MeasureSpec.UNSPECIFIED:
                default:
                    targetWidth = initialWidth;
                    break;
            }

            // e.g. a width of 1080 with aspect 1.5 gives a height of 1620.
            targetHeight = (int) (targetWidth * mTargetAspect);
            // track adjustments
            if (Math.abs(targetHeight - initialHeight) >= 2 || Math.abs(targetWidth - initialWidth) >= 2) {
                YouDaoLog.d("Resetting mediaLayout size to " + targetWidth + "x" + targetHeight);
                getLayoutParams().width = targetWidth;
                getLayoutParams().height = targetHeight;
            }
        }
        // This pass still uses the incoming specs; the rewritten params are read when the parent
        // next measures this view.
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * 设置长宽比限度
     */
    public void setAspectRatioRange(double minAspectRatio, double maxAspectRatio){
        // An invalid range is ignored and the previous range stays; equal bounds fix the ratio to
        // one value. Call this before rendering, because clamping is applied only when a ratio
        // arrives.
        if(maxAspectRatio < minAspectRatio){
            return;
        }
        if(minAspectRatio <= 0){
            return;
        }
        mMinAspectRatio = minAspectRatio;
        mMaxAspectRatio = maxAspectRatio;
    }

    /**
     * 渲染开屏广告
     */
    public void renderAd(final YoudaoSplashAd ad) {
        if(ad == null){
            return;
        }

        // Needs the response to be set; the impression is recorded on this view before any content
        // has loaded.
        ad.getNativeResponse().recordImpression(this);
        // Read before rendering starts, so setAspectRatio sees the flag when the ratio arrives.
        mIsFullscreen = ad.isFullScreen();
        YouDaoLog.d("splash renderAd isFullscreen = " + mIsFullscreen);
        // An uncached video falls back to the image path, which for video ads loads the cover
        // image.
        if (ad.isVideoAd() && ad.isVideoCached()) {
            playVideo(ad.getVideoUrl());
        } else {
            renderImage(ad.getMainImageUrl());
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.getNativeResponse().handleClick(v);
            }
        });
    }

    /**
     * 渲染开屏视频
     */
    private void playVideo(String url) {
        // Each call creates and adds a new player.
        mVideoPlayer = new YoudaoCenterCropVideoPlayer(getContext());
        mVideoPlayer.setRatioChangeListener(new YoudaoCenterCropVideoPlayer.RatioChangeListener() {
            @Override
            public void onAspectRatioChanged(double aspectRatio) {
                setAspectRatio(aspectRatio);
            }
        });
        addView(mVideoPlayer, getParams());
        mVideoPlayer.setDataSource(url);
    }

    /**
     * 渲染开屏图片
     */
    private void renderImage(final String imageUrl){
        // An empty URL loads nothing and leaves the view blank; a failed load also leaves it
        // blank.
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }

        ImageService.get(getContext(), Collections.singletonList(imageUrl), new ImageService.ImageServiceListener() {
            @Override
            public void onSuccess(Map<String, Bitmap> bitmaps) {
                // The result map is keyed by the requested URL.
                final Bitmap bitmap = bitmaps.get(imageUrl);
                if (bitmap == null) {
                    return;
                }

                mMainImageView.setImageBitmap(bitmap);
                YouDaoLog.v("imageView " + bitmap.getWidth() + "x" + bitmap.getHeight());
                // The ratio is height over width; e.g. a 1080x1920 bitmap gives about 1.78.
                setAspectRatio((double) bitmap.getHeight() / bitmap.getWidth());
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void setAspectRatio(double targetAspectRatio) {
        if(mIsFullscreen == true)
            return;

        mTargetAspect = targetAspectRatio;
        // e.g. with a range of 1.0 to 1.5, a ratio of 1.78 becomes 1.5 and a ratio of 0.5 becomes
        // 1.0.
        if (mMaxAspectRatio > 0.0 && mMinAspectRatio > 0.0) {
            if (mTargetAspect > mMaxAspectRatio) {
                mTargetAspect = mMaxAspectRatio;
            } else if (mTargetAspect < mMinAspectRatio) {
                mTargetAspect = mMinAspectRatio;
            }
        }
        YouDaoLog.d("targetAspectRatio = " + mTargetAspect + " maxAspectRatio = " + mMaxAspectRatio +" minAspectRatio = "+ mMinAspectRatio);
        // Triggers onMeasure, which applies the new ratio to the layout params.
        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVideoPlayer != null){
            // Only the video player is released here; the image view needs no cleanup.
            mVideoPlayer.release();
        }
    }
}
