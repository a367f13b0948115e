package lorrorex.abcyingyu.View;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The weekday header of the calendar: seven cells from Sunday to Saturday, matching the day grid
 * of CalendarGridViewAdapter, whose first cell is a Sunday.
 */
class WeekGridAdapter extends BaseAdapter {
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private Context mContext;

    public WeekGridAdapter(Context context) {
        this.mContext = context;
    }

    public int getCount() {
        return WEEKDAYS.length;
    }

    public Object getItem(int position) {
        return WEEKDAYS[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = new TextView(mContext);
        tv.setText(WEEKDAYS[position]);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#6c6969"));
        return tv;
    }
}
