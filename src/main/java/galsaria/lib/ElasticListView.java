/*
 * Raises the vertical over-scroll limit: the constructor turns 60dp into pixels once, and every
 * overScrollBy call hands that number to the platform in place of the limit it was given.
 */
package galsaria.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that can be pulled a little past its ends and springs back.
 */
public class ElasticListView extends ListView {
	private final int maxOverScrollY;

	public ElasticListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// At density 2 this is 120 pixels.
		maxOverScrollY = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, this.maxOverScrollY, isTouchEvent);
	}
}
