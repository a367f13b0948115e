/*
 * Cross-fades an ImageView from whatever it shows now to a new bitmap over 1000 ms. The first call
 * wraps the old content (or a grey colour if it is not a bitmap) and the new bitmap in a
 * TransitionDrawable. Later calls reuse that drawable, moving the previous bitmap to the start
 * layer.
 */
package com.view.jameson.androidrecyclerviewcard.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class ViewSwitchUtils {

    public static void startSwitchBackgroundAnim(ImageView iv, Bitmap bitmap) {
        Drawable bg = iv.getDrawable();
        TransitionDrawable td = null;

        if (bg instanceof TransitionDrawable) {
            td = (TransitionDrawable) bg;
            // Layer 1 holds the bitmap from the previous call, so it becomes the start image of
            // this fade.
            bg = td.findDrawableByLayerId(td.getId(1));
        } else if (!(bg instanceof BitmapDrawable)){
            bg = new ColorDrawable(0xFFC2C2C2);
        }

        if (td == null) {
            td = new TransitionDrawable(new Drawable[]{bg, new BitmapDrawable(bitmap)});
            // The ids 0 and 1 are what the reuse branch looks layers up by on later calls.
            td.setId(0, 0);
            td.setId(1, 1);
            td.setCrossFadeEnabled(true);
            iv.setImageDrawable(td);
        } else {
            td.setDrawableByLayerId(td.getId(0), bg);
            td.setDrawableByLayerId(td.getId(1), new BitmapDrawable(bitmap));
        }
        td.startTransition(1000);
    }
}
