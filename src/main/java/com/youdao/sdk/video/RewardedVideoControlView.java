/*
 * Overlay control view for a rewarded video. The constructor registers a volume-change receiver,
 * and bind inflates the landscape or portrait layout and wires the mute, call-to-action, ad info,
 * skip or countdown, and close controls. bind must run before resume, showEndCard or
 * updateCountdown, because those use views found during bind. The music stream volume is saved
 * under "originalVolume" on resume and on each non-zero volume change. Unmute and release return
 * to that saved value. showEndCard hides the playing controls and reveals the close button
 * together with its larger tap area.
 */
package com.youdao.sdk.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.sdk.R;
import com.youdao.sdk.listvideo.YouDaoListVideoActivity;
import com.youdao.sdk.nativeads.ImageService;
import com.youdao.sdk.other.AdImageResource;
import com.youdao.sdk.other.DisplayUtils;
import com.youdao.sdk.other.KeyValueStore;

import java.util.Collections;
import java.util.Map;

/**
 * 横向和竖向视频的操作层，包括顶部（跳过，静音，广告信息）及关闭层。
 */
public class RewardedVideoControlView extends RelativeLayout {

    private View adInfoView;
    private TextView ctaView;
    private TextView skipView;
    private ImageView muteView;
    private ImageView iconView;
    private TextView titleView;
    private TextView countdownView;

    private View closeButton;
    private View closeArea;

    /**
     * Decides whether right_tv acts as a skip button or as the countdown.
     */
    private boolean allowClose;
    private ClickListener clickListener;
    private NativeVideoAd nativeVideoAd;

    private AudioManager audioManager;
    /**
     * Registered in the constructor and unregistered only in release.
     */
    private VolumeChangeReceiver volumeReceiver;

    public RewardedVideoControlView(Context context) {
        this(context, null);
    }

    public RewardedVideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardedVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        registerVolumeReceiver();
    }

    /**
     * Inflating into this view makes the helpers' findViewById calls resolve to the new children.
     * bindAdInfo uses views found in bindCtaButtons, so it has to run after it.
     */
    public void bind(NativeVideoAd nativeVideoAd, ClickListener clickListener, boolean allowClose) {
        this.nativeVideoAd = nativeVideoAd;
        this.clickListener = clickListener;
        this.allowClose = allowClose;
        if (nativeVideoAd.isLandscape()) {
            LayoutInflater.from(getContext()).inflate(R.layout.youdao_adsdk_view_video_control_land, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.youdao_adsdk_view_video_control_port, this);
        }

        this.bindMuteButton();
        this.bindCtaButtons();
        this.bindAdInfo();
        this.bindSkipButton();
        this.setVisibility(VISIBLE);

        // The close views are added after inflation, so RelativeLayout draws them above the
        // inflated controls. They stay hidden until showEndCard.
        this.bindCloseButton();
    }

    private void bindMuteButton() {
        muteView = findViewById(R.id.mute_iv);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next state comes from the real stream volume, not from the button's selected
                // flag, so the two cannot drift.
                boolean nextMuteSelected = !isMuted();
                if (nextMuteSelected) {
                    // Flags 0 set the volume without showing the system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                } else {
                    // Reads the saved string. parseInt throws NumberFormatException if the stored
                    // value is not a number.
                    int originalVolume = getSavedVolume();
                    // The saved value can be 0 when the volume was already 0 on resume. Unmuting
                    // then falls back to 2 instead of staying silent.
                    if (originalVolume == 0) {
                        originalVolume = 2;
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                }
                setMuteSelected(nextMuteSelected);

                // Mute and unmute events are recorded on the ad for every button toggle.
                recordMuteState(nextMuteSelected);
            }
        });

    }

    private void bindCtaButtons() {
        ctaView = findViewById(R.id.cta_tv);
        ctaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCtaClick(v);
            }
        });
        adInfoView = findViewById(R.id.ad_info_view);
        adInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCtaClick(v);
            }
        });

        iconView = findViewById(R.id.icon_iv);
        titleView = findViewById(R.id.title_tv);
    }

    /**
     * The impression is recorded before the click is reported, and the response then handles the
     * action for the tapped view.
     */
    private void onCtaClick(View view) {
        nativeVideoAd.getNativeResponse().recordImpressionStream(view);
        if (clickListener != null) {
            clickListener.onAdClick();
        }
        nativeVideoAd.getNativeResponse().handleCta(view);
    }

    private void bindAdInfo() {
        String ctaText = nativeVideoAd.getNativeResponse().getCallToAction();
        // Falls back to a default label when the response has no call-to-action text.
        if (TextUtils.isEmpty(ctaText)) {
            ctaText = "查看详情";
        }
        // For download ads, an installed app takes precedence over a downloaded APK. Either case
        // overrides the response text.
        if (nativeVideoAd.getNativeResponse().isDownloadApk()
                && YouDaoListVideoActivity.isAppInstalled(nativeVideoAd, getContext())) {
            ctaText = "打开应用";
        } else if (nativeVideoAd.getNativeResponse().isDownloadApk()
                && YouDaoListVideoActivity.isApkDownloaded(nativeVideoAd)) {
            ctaText = "立即安装";
        }
        ctaView.setText(ctaText);
        ctaView.setVisibility(VISIBLE);

        String iconImage = nativeVideoAd.getNativeResponse().getIconImageUrl();
        String title = nativeVideoAd.getNativeResponse().getTitle();
        // The info row is hidden only when both the icon and the title are empty. Otherwise each
        // part is shown or hidden on its own.
        if (TextUtils.isEmpty(iconImage) && TextUtils.isEmpty(title)) {
            adInfoView.setVisibility(GONE);
        } else {
            adInfoView.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(iconImage)) {
                iconView.setVisibility(GONE);
            } else {
                iconView.setVisibility(VISIBLE);
                // The icon loads asynchronously. If it fails, only the icon is hidden and the
                // title stays.
                ImageService.get(getContext(), Collections.singletonList(iconImage), new ImageService.ImageServiceListener() {
                    @Override
                    public void onSuccess(Map<String, Bitmap> bitmaps) {
                        // The bitmap map is keyed by the requested URL, so the same string
                        // retrieves it.
                        iconView.setImageBitmap(bitmaps.get(iconImage));
                    }

                    @Override
                    public void onFail() {
                        iconView.setVisibility(GONE);
                    }
                });
            }
            titleView.setText(title);
        }
    }

    private void bindSkipButton() {
        // When closing is allowed, right_tv becomes the skip button and left_tv shows the
        // countdown. Otherwise right_tv shows the countdown with no click action, left_tv is
        // hidden, and skipView stays null, which showEndCard checks for.
        if (allowClose) {
            skipView = findViewById(R.id.right_tv);
            skipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
            countdownView = findViewById(R.id.left_tv);
            countdownView.setVisibility(VISIBLE);
        } else {
            countdownView = findViewById(R.id.right_tv);
            countdownView.setOnClickListener(null);

            final View v = findViewById(R.id.left_tv);
            v.setVisibility(GONE);
        }
    }

    private void bindCloseButton() {
        closeButton = new Button(getContext());
        closeButton.setVisibility(GONE);

        // Sizes are 18dp for the button and 48dp for the tap area, both multiplied by
        // MediaView.scale before converting to pixels.
        int capSize = DisplayUtils.dpToPx(getContext(), 18 * MediaView.scale);
        int margin = DisplayUtils.dpToPx(getContext(), 10 * MediaView.scale);
        LayoutParams params = new LayoutParams(capSize, capSize);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.setMargins(0, margin, margin, 0);
        closeButton.setBackgroundDrawable(AdImageResource.VIDEO_AD_CLOSE.decodeImage(getContext()));
        closeButton.setLayoutParams(params);

        // This is a larger invisible clickable view in the same top-right corner, so taps near the
        // small button also close the ad.
        closeArea = new View(getContext());
        int closeViewSize = DisplayUtils.dpToPx(getContext(), 48 * MediaView.scale);
        LayoutParams closeViewParams = new LayoutParams(closeViewSize, closeViewSize);
        closeViewParams.addRule(ALIGN_PARENT_TOP);
        closeViewParams.addRule(ALIGN_PARENT_RIGHT);
        closeViewParams.setMargins(DisplayUtils.dpToPx(getContext(), 10 * MediaView.scale), 0, 0, 0);
        closeArea.setLayoutParams(closeViewParams);
        closeArea.setClickable(true);
        closeArea.setVisibility(GONE);

        addView(closeButton);
        addView(closeArea);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        closeArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * The context is cast to Activity, so a non-Activity context makes this throw
     * ClassCastException.
     */
    private void finishActivity() {
        ((Activity) getContext()).finish();
    }

    /**
     * Reads muteView, so it must be called after bind.
     */
    public void resume() {
        // Stores the current volume as the value that unmute and release go back to, unless it
        // was muted in the ad.
        if (!muteView.isSelected()) {
            saveVolume();
        }
        // Syncs the button with the real volume, which may have changed while the view was paused.
        setMuteSelected(isMuted());
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void showEndCard() {
        // countdownView, adInfoView, ctaView and muteView are all set in bind, so this must follow
        // bind.
        countdownView.setVisibility(GONE);
        adInfoView.setVisibility(GONE);
        ctaView.setVisibility(GONE);
        muteView.setVisibility(GONE);
        if(null != skipView){
            skipView.setVisibility(GONE);
        }
        closeArea.setVisibility(VISIBLE);
        closeButton.setVisibility(VISIBLE);
    }

    public void updateCountdown(int v) {
        // Negative values are clamped so the countdown never shows below 0.
        if (v < 0) {
            v = 0;
        }
        countdownView.setText(String.valueOf(v));
    }

    public void release() {
        // Restores the volume saved on resume or on the last non-zero volume change. The receiver
        // registered in the constructor is unregistered only here.
        restoreVolume();
        unregisterVolumeReceiver();

        // Focus was requested in resume with a null listener, and is abandoned the same way here.
        audioManager.abandonAudioFocus(null);
    }

    private void saveVolume() {
        // Stored as a decimal string, the form getSavedVolume parses back.
        KeyValueStore.put("originalVolume", String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
    }

    private int getSavedVolume() {
        String result = KeyValueStore.get("originalVolume");
        return Integer.parseInt(result);
    }

    private void restoreVolume() {
        int originalVolume = getSavedVolume();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
    }

    /**
     * Muted means the music stream is at 0, whatever the button shows.
     */
    private boolean isMuted() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVolume == 0;
    }

    private void setMuteSelected(boolean nextMuteSelected) {
        muteView.setSelected(nextMuteSelected);
    }

    private void recordMuteState(boolean nextMuteSelected) {
        if (nextMuteSelected) {
            nativeVideoAd.recordMute();
        } else {
            nativeVideoAd.recordUnmute();
        }
    }

    private void registerVolumeReceiver() {
        // The null check ensures only one receiver is ever registered per view.
        if (volumeReceiver == null) {
            volumeReceiver = new VolumeChangeReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            getContext().registerReceiver(volumeReceiver, filter);
        }
    }

    private void unregisterVolumeReceiver() {
        if (volumeReceiver != null) {
            getContext().unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    interface ClickListener {
        void onAdClick();
    }

    /**
     * An inner class, so it reads the view's audioManager and muteView directly.
     */
    class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                boolean nextMuted = isMuted();
                // Every audible volume becomes the new saved value, so unmute and release return
                // to the last non-zero level.
                if (!nextMuted) {
                    saveVolume();
                }

                if (nextMuted && !muteView.isSelected() || !nextMuted && muteView.isSelected()) {
                    //按钮选中状态与当前静音状态不一致时，同步为当前静音状态
                    setMuteSelected(nextMuted);
                    // Hardware-key changes that flip the mute state are recorded like button taps.
                    recordMuteState(nextMuted);
                }
            }
        }
    }
}
