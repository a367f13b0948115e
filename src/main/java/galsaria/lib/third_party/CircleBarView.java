/*
 * Draws a grey full circle and then a green round-capped arc from twelve o'clock sweeping
 * progressNum/maxNum of 360 degrees, both on one rectangle. setProgressNum either sets the value
 * at once or runs a ValueAnimator that rewrites progressNum and redraws each frame.
 */
package galsaria.lib.third_party;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring: a grey full circle with a green arc from the top, clockwise, for
 * progress/max. setProgressNum animates the arc from its current value.
 */
public class CircleBarView extends View {
	private final Paint paint_bg = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paint_progress = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private float maxNum = 100;
	private float progressNum;
	private ValueAnimator animator;

	public CircleBarView(Context context) {
		this(context, null);
	}

	public CircleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = 8 * getResources().getDisplayMetrics().density;
		paint_bg.setStyle(Paint.Style.STROKE);
		paint_bg.setStrokeWidth(width);
		paint_bg.setColor(Color.parseColor("#e0e0e0"));
		paint_progress.setStyle(Paint.Style.STROKE);
		paint_progress.setStrokeWidth(width);
		paint_progress.setStrokeCap(Paint.Cap.ROUND);
		paint_progress.setColor(Color.parseColor("#4daf7b"));
	}

	public void setMaxNum(float maxNum) {
		this.maxNum = maxNum;
		invalidate();
	}

	/**
	 * @param animMillis duration of the animation; 0 sets the value at once
	 */
	public void setProgressNum(float progress, int animMillis) {
		// Cancelling first keeps an older animation from overwriting the new value.
		if (animator != null) {
			animator.cancel();
		}
		if (animMillis <= 0) {
			progressNum = progress;
			invalidate();
			return;
		}
		// Starts from the value shown now: an animation from 0 to 80 that is interrupted at 50 by
		// a call for 20 runs from 50 to 20.
		animator = ValueAnimator.ofFloat(progressNum, progress);
		animator.setDuration(animMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progressNum = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke straddles its path, so the rectangle is inset by half the stroke width to
		// keep the ring inside the padding: an 8dp stroke at density 2 is 16px wide and inset 8px.
		float half = paint_bg.getStrokeWidth() / 2;
		rect.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		canvas.drawArc(rect, 0, 360, false, paint_bg);
		// max 0 (an empty book) draws no arc.
		float sweep = maxNum > 0 ? 360 * Math.min(progressNum / maxNum, 1) : 0;
		// Progress 30 of 120 sweeps 90 degrees; values above max stop at a full circle.
		canvas.drawArc(rect, -90, sweep, false, paint_progress);
	}
}
