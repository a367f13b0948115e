/*
 * A DrawerLayout that measures itself as if both dimensions were exact, passing the incoming sizes
 * on with the EXACTLY mode. DrawerLayout rejects non-exact measure specs, so this lets it sit
 * inside wrap_content or scrolling parents.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayout_1 extends DrawerLayout {

    public DrawerLayout_1(Context context) {
        super(context);
    }

    public DrawerLayout_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout_1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The original modes are discarded. A size from an UNSPECIFIED spec, often 0, is then
        // treated as exact.
        int measureWidthMode = MeasureSpec.EXACTLY;
        int measureHeightMode = MeasureSpec.EXACTLY;

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth, measureWidthMode),
                MeasureSpec.makeMeasureSpec(measureHeight, measureHeightMode));
    }


}
