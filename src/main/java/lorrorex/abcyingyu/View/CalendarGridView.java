/*
 * A seven-column grid for calendar day cells that fills the parent's width, sizes to its content,
 * has a pale blue background and pads its left edge so the seven columns sit centred.
 */
package lorrorex.abcyingyu.View;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

class CalendarGridView extends GridView {

	private Context mContext;

	public CalendarGridView(Context context) {
		super(context);
		this.mContext = context;
		initGirdView();
	}

	private void initGirdView() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(p);
		this.setNumColumns(7);
		
		this.setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.argb(255, 227, 238, 244));
		// Integer division can leave up to six pixels unused, and half of that goes to the left.
		// For example, a width of 1080 gives cellWidth 154, which uses 1078 pixels, so offsetX is
		// 1.
		int cellWidth = mContext.getResources().getDisplayMetrics().widthPixels / 7;
		int offsetX = (mContext.getResources().getDisplayMetrics().widthPixels - cellWidth * 7) / 2;
		this.setPadding(offsetX, 0, 0, 0);
	}

}
