package com.view.jameson.androidrecyclerviewcard.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static int MIN_WIDTH = 100;

    /**
     * Decodes the resource with a sample size so neither side goes far past reqSize. Images
     * narrower than MIN_WIDTH load at full size.
     */
    public static Bitmap scaleImage(Resources res, int resId, int reqSize) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag, decodeResource returns no bitmap and only fills outWidth and outHeight,
        // so the first call's result is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqSize, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * @param reqWidth 高分辨率长
     * @param reqHeight 高分辨率宽
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // 过滤小于 MIN_WIDTH 阈值的图片
        if (width < MIN_WIDTH) {
            return inSampleSize;
        }

        // 智能判定高低分辨率图片的长宽
        int tmp;
        // The sides swap unless the image and the request face opposite ways. Height is then
        // checked against the requested side of the same rank: short with short, long with long.
        // With equal sizes, as scaleImage passes, it changes nothing.
        if ((width <= height || reqWidth >= reqHeight) && (width >= height || reqWidth <= reqHeight)) {
            tmp = reqHeight;
            reqHeight = reqWidth;
            reqWidth = tmp;
        }

        //有需要的时候进行缩放，缩放比例（四舍五入）
        if (height > reqWidth || width > reqHeight) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqWidth);
            final int widthRatio = Math.round((float) width / (float) reqHeight);

            // Choose the larger ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

}
