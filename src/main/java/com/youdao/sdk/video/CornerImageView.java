/*
 * Draws an image with 10dp rounded corners by masking its pixels inside an offscreen layer. onDraw
 * draws the image into a layer bounded by the view size, which onSizeChanged keeps current. It
 * then fills a path with a Porter-Duff mode. Up to API 27 (O_MR1), the rounded rectangle is filled
 * with DST_IN, which keeps only the pixels inside it. On newer versions, the rectangle minus the
 * rounded rectangle is filled with DST_OUT, which erases the corner pixels.
 */
package com.youdao.sdk.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.youdao.sdk.other.DisplayUtils;

public class CornerImageView extends AppCompatImageView {
    /**
     * Holds eight values, an x and a y radius for each of the four corners. All of them start at
     * the same 10dp.
     */
    private float[] cornerRadii;
    private RectF bounds;
    private Paint paint;
    private Path clipPath;

    private Xfermode xfermode;
    private int viewWidth;
    private int viewHeight;

    private Path invertedPath;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float radius = DisplayUtils.dpToPx(context, 10f);
        cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        bounds = new RectF();
        paint = new Paint();
        clipPath = new Path();

        // The same version check in onDraw picks the matching path, and invertedPath exists only
        // on the newer branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            invertedPath = new Path();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateBounds();
    }

    private void updateBounds() {
        bounds.set(0, 0, viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer confines the xfermode to this view's own pixels. Without it, the mask would
        // also erase whatever lies underneath. restore composites the result.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);

        paint.reset();
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CCW);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(clipPath, paint);
        } else {
            invertedPath.reset();
            invertedPath.addRect(bounds, Path.Direction.CCW);
            // What remains is just the four corner areas outside the rounded rectangle, which
            // DST_OUT then clears.
            invertedPath.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(invertedPath, paint);
        }

        // The paint is reset here and again at the next draw, so no mode carries over between
        // frames.
        paint.setXfermode(null);
        canvas.restore();
    }
}
