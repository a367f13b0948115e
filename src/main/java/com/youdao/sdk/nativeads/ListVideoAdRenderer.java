/*
 * Renders native ad responses into inflated list-item views and keeps their video ads in step with
 * on-screen visibility. createAdView inflates the binder's layout, and renderAdView fills one item
 * view: it caches a view holder per view, records or clears that view's video ad, then sets title,
 * text, call-to-action, images, media view and extras. The item view is the key of two weak maps
 * that link rendering to a visibility tracker built in the constructor. videoMap is handed to the
 * tracker, and mediaViewMap, filled in update, lets the tracker's callbacks tell the matching
 * media view whether it is visible.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sdk.common.logging.YouDaoLog;
import com.youdao.sdk.listvideo.ListVideoAd;
import com.youdao.sdk.listvideo.YoudaoListMediaView;
import com.youdao.sdk.other.NativeViewHolder;
import com.youdao.sdk.other.VideoVisibilityTracker;

import java.util.WeakHashMap;

public class ListVideoAdRenderer implements YouDaoAdRenderer<NativeResponse> {
    private final ViewBinder mViewBinder;
    /**
     * Holds one holder per item view, so a recycled view reuses the holder created on its first
     * render.
     */
    private final WeakHashMap<View, NativeViewHolder> mViewHolderMap;
    private VideoVisibilityTracker videoVisibleTracker;
    /**
     * Handed to the tracker in the constructor; renderAdView adds or removes the current video ad
     * for each rendered view.
     */
    private WeakHashMap<View, ListVideoAd> videoMap = new WeakHashMap<>();
    /**
     * Static, so it is shared by every renderer instance; update writes it and the tracker
     * callbacks read it.
     */
    static WeakHashMap<View, YoudaoListMediaView> mediaViewMap = new WeakHashMap<>();

    public ListVideoAdRenderer(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
        mViewHolderMap = new WeakHashMap<>();

        // Both callbacks look up the media view by item view. A view with no entry, because its ad
        // had no video or its layout has no YoudaoListMediaView, is ignored.
        videoVisibleTracker = new VideoVisibilityTracker(videoMap, new VideoVisibilityTracker.VisibilityListener() {
            @Override
            public void onVisible(View view, ListVideoAd listVideoAd) {
                YoudaoListMediaView mediaView = mediaViewMap.get(view);
                if(mediaView != null) {
                    mediaView.visible();
                }
            }

            @Override
            public void onInvisible(View view, ListVideoAd listVideoAd) {
                YoudaoListMediaView mediaView = mediaViewMap.get(view);
                if(mediaView != null) {
                    mediaView.invisible();
                }
            }
        });
    }

    @Override
    public View createAdView(Context context, ViewGroup viewGroup) {
        // attachToRoot is false, so the caller adds the view to the parent, while the parent's
        // layout params still apply.
        return LayoutInflater.from(context).inflate(mViewBinder.layoutId, viewGroup, false);
    }

    @Override
    public void renderAdView(View view, NativeResponse adModel) {
        // If no holder can be made, only a log line is written and the view is left as it was.
        NativeViewHolder nativeViewHolder = getOrCreateNativeViewHolder(view, mViewBinder);
        if (nativeViewHolder != null) {

            // A recycled view may still carry the previous ad's video. Removing both entries when
            // the new ad has none keeps tracker callbacks from reaching the old media view.
            if(adModel.getVideoAd() != null) {
                videoMap.put(view, (ListVideoAd) adModel.getVideoAd());
            } else {
                videoMap.remove(view);
                mediaViewMap.remove(view);
            }

            populateConvertViewSubViews(view,
                    nativeViewHolder,
                    adModel,
                    mViewBinder);
            view.setVisibility(View.VISIBLE);

        } else {
            YouDaoLog.d("Could not create NativeViewHolder.");
        }
    }

    /**
     * A null result from NativeViewHolder.create is stored as null, so the next call for that view
     * tries again.
     */
    NativeViewHolder getOrCreateNativeViewHolder(View view, ViewBinder viewBinder) {
        NativeViewHolder holder = mViewHolderMap.get(view);
        if (holder == null) {
            holder = NativeViewHolder.create(view, viewBinder);
            mViewHolderMap.put(view, holder);
        }
        return holder;
    }

    private void populateConvertViewSubViews(View view,
                                             NativeViewHolder nativeViewHolder,
                                             NativeResponse nativeResponse,
                                             ViewBinder viewBinder) {
        // update runs before updateExtras, so an extra bound to the same view id as a standard
        // field overwrites that field.
        update(view, viewBinder, nativeResponse);
        updateExtras(view, nativeResponse, viewBinder);
    }

    /**
     * Any lookup may return null when the id is missing from the layout. addTextView skips null
     * views, and the instanceof checks below also reject null.
     */
    void update(View view, ViewBinder viewBinder, NativeResponse nativeResponse) {
        TextView title = (TextView) view.findViewById(viewBinder.titleId);
        TextView text = (TextView) view.findViewById(viewBinder.textId);
        TextView callToAction = (TextView) view.findViewById(viewBinder.callToActionId);
        View mainImageView = view.findViewById(viewBinder.mainImageId);
        ImageView iconImageView = (ImageView) view.findViewById(viewBinder.iconImageId);

        addTextView(title, nativeResponse.getTitle());
        addTextView(text, nativeResponse.getText());
        addTextView(callToAction, nativeResponse.getCallToAction());

        if(mainImageView instanceof ImageView) {
            nativeResponse.loadMainImage((ImageView) mainImageView);
        }

        View videoView = view.findViewById(viewBinder.videoId);
        // The media view is registered only when the layout has a YoudaoListMediaView and the ad
        // has a video.
        if(videoView instanceof YoudaoListMediaView) {
            ListVideoAd videoAd = (ListVideoAd) nativeResponse.getVideoAd();
            if(videoAd != null) {
                YoudaoListMediaView listMediaView = (YoudaoListMediaView) videoView;
                listMediaView.setVideoAd(videoAd);
                mediaViewMap.put(view, listMediaView);
            }
        }

        nativeResponse.loadIconImage(iconImageView);
    }

    void updateExtras(View view,
                      NativeResponse nativeResponse,
                      ViewBinder viewBinder) {
        // Only views bound in viewBinder.extras are filled. The key is used both to find the view
        // id and to read the ad's extra value.
        for (String key : viewBinder.extras.keySet()) {
            View extraView = view.findViewById(viewBinder.extras.get(key));
            Object extra = nativeResponse.getExtra(key);

            if (extraView instanceof ImageView) {
                ImageView imageView = (ImageView) extraView;
                // Cleared first so that a recycled view does not show the previous ad's image
                // while the new one loads.
                imageView.setImageDrawable(null);
                nativeResponse.loadExtrasImage(key, imageView);
            } else if (extraView instanceof TextView) {
                TextView textView = (TextView) extraView;
                textView.setText(null);
                // Only String extras are shown; an Integer extra such as 5 leaves the cleared view
                // empty.
                if (extra instanceof String) {
                    addTextView(textView, (String) extra);
                }
            } else {
                YouDaoLog.d("View bound to " + key + " should be an instance of TextView or ImageView.");
            }
        }
    }

    private void addTextView(TextView textView, String text) {
        if (textView == null) {
            YouDaoLog.d("Attempted to add text (" + text + ") to null TextView.");
            return;
        }

        // Cleared first so that a null value leaves the field empty instead of showing the
        // previous ad's text.
        textView.setText(null);
        if (text == null) {
            YouDaoLog.d("Attempted to set TextView contents to null.");
        } else {
            textView.setText(text);
        }
    }
}
