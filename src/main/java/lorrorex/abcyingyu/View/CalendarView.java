/*
 * Builds a vertical calendar at runtime. It has a white title row with an English month name, a
 * weekday header grid, a thin divider, and a CalendarGridView whose cells come from
 * CalendarGridViewAdapter. The constructor only creates the marked-date list. setData stores the
 * JSON records and the callback and then builds the layout through init, so nothing appears until
 * setData runs. The day grid always starts from the current date, and the marked-date list is
 * shared with the adapter.
 */
package lorrorex.abcyingyu.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONObject;

public class CalendarView extends LinearLayout {
	private Context mContext;

	/**
	 * Holds, in order, the title row, the weekday header, the divider and the day grid.
	 */
	private LinearLayout mMainLayout = null;
	private TextView mTitle = null;

	private OnCalendarViewListener mListener;

	private final static int DEFAULT_ID = 0xff0000;// 设置GridView item的ID值
	/**
	 * The day grid takes this ID, and its layout rule refers to caltitleLayoutID.
	 */
	private static final int calLayoutID = 55;
	private static final int caltitleLayoutID = 66;
	private static final int TOP_HEIGHT = 45;// 设置顶部年月标题的高度
	private static final int SWIPE_MIN_DISTANCE = 120;// 手势滑动要看齐的像素数
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;// 手势滑动要看齐的运动速度
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private int screenWidth;

	private CalendarGridViewAdapter gAdapter1;
	private GridView gView1;
	private GestureDetector mGesture = null;

	// 动画对象
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	boolean bIsSelection = false;
	/**
	 * Aligned by UpdateStartDateForMonth only to fill the displayed month and year fields; the
	 * adapter is given its own Calendar.
	 */
	private Calendar calStartDate = Calendar.getInstance();
	private Calendar calSelected = Calendar.getInstance();

	private int iMonthViewCurrentMonth = 0; // 当前视图月
	private int iMonthViewCurrentYear = 0; // 当前视图年

	/**
	 * The same list instance is handed to the adapter, so updating it in place is seen on the next
	 * redraw.
	 */
	private final List<Date> markDates;

	JSONObject j_data;
	Callback_String callback_string;

	/**
	 * Must run before the view can show anything, because the whole layout and the adapter are
	 * created in init.
	 */
	public void setData(JSONObject j_data, Callback_String callback_string) {
		this.j_data = j_data;
		this.callback_string = callback_string;
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		markDates = new ArrayList<Date>();
	}

	public CalendarView(Context context) {
		this(context, null);
	}

	protected void init() {
		// Read first because generateWeekGirdView uses it to pad the header.
		screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

		UpdateStartDateForMonth();
		setOrientation(LinearLayout.HORIZONTAL);
		mMainLayout = new LinearLayout(mContext);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mMainLayout.setLayoutParams(p);
		mMainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mMainLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mMainLayout);

		generateTopView();
		generateWeekGirdView();

		// 创建自定义适配器 gAdapter1
		gView1 = new CalendarGridView(mContext);
		// Calendar.getInstance() here means the grid shows the month that contains today.
		gAdapter1 = new CalendarGridViewAdapter(mContext,
				Calendar.getInstance(), markDates);
		gAdapter1.setData(j_data, callback_string);
		gView1.setAdapter(gAdapter1);
		gView1.setId(calLayoutID);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, caltitleLayoutID);
		mMainLayout.addView(gView1, lp);

		// The zero-based MONTH goes through NumberHelper.LeftPad_Tow_Zero and is parsed back to an
		// int, then getEnglishMonth turns it into a name.
		mTitle.setText(" "
				+ getEnglishMonth(Integer.parseInt(NumberHelper
						.LeftPad_Tow_Zero(Calendar.getInstance().get(
								Calendar.MONTH)))));

	}

	private void generateTopView() {
		RelativeLayout mLinearLayoutTop = new RelativeLayout(mContext);
		mLinearLayoutTop.setBackgroundColor(Color.WHITE);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
				hm.dip2px(mContext, TOP_HEIGHT));
		mLinearLayoutTop.setLayoutParams(p);
		mMainLayout.addView(mLinearLayoutTop);

		mTitle = new TextView(mContext);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mTitle.setLayoutParams(relativeParams);
		mTitle.setTextColor(Color.parseColor("#6c6969"));
		mTitle.setTextSize(28.0f);
		mTitle.setFocusableInTouchMode(true);
		// A limit of -1 repeats the marquee without end. The marquee scrolls only because the
		// title is single-line and focusable.
		mTitle.setMarqueeRepeatLimit(-1);
		mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTitle.setSingleLine(true);
		mTitle.setGravity(Gravity.LEFT);
		mTitle.setHorizontallyScrolling(true);
		// init overwrites this text once the grid is built.
		mTitle.setText("2014年9月");
		mLinearLayoutTop.addView(mTitle);
	}

	private void generateWeekGirdView() {

		GridView gridView = new GridView(mContext);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(p);
		gridView.setNumColumns(7);

		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setBackgroundColor(Color.WHITE);
		// Uses the same padding formula as CalendarGridView, so the header columns line up with
		// the day columns.
		int cellWidth = screenWidth / 7;
		int offsetX = (screenWidth - cellWidth * 7) / 2;
		gridView.setPadding(offsetX, 0, 0, 0);
		gridView.setAdapter(new WeekGridAdapter(mContext));
		mMainLayout.addView(gridView);

		// A one-pixel grey divider, with margins above and below, between the header and the days.
		LinearLayout lv_fg = new LinearLayout(mContext);
		lv_fg.setBackgroundColor(Color.parseColor("#efefef"));
		LinearLayout.LayoutParams lp_fg = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		lp_fg.topMargin = 5;
		lp_fg.bottomMargin = 10;
		mMainLayout.addView(lv_fg, lp_fg);

	}

	/**
	 * Stops at the Monday on or before the first of the month, without the extra day back that the
	 * adapter takes. If the first is a Sunday, iDay becomes 6 and the start moves back to the
	 * previous Monday.
	 */
	private void UpdateStartDateForMonth() {
		calStartDate.set(Calendar.DATE, 1); // 设置成当月第一天
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);// 得到当前月
		iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);// 得到当前年
		int iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (iDay < 0)
			iDay = 6;
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
	}

	/**
	 * Call only after setData, since gAdapter1 is created in init.
	 */
	public void setMarkDates(List<Date> dates) {
		markDates.clear();
		markDates.addAll(dates);
		gAdapter1.notifyDataSetChanged();
	}

	/**
	 * 注册监听对象
	 */
	public void setOnCalendarViewListener(OnCalendarViewListener listener) {
		mListener = listener;
	}

	/**
	 * 得到英文月份
	 */
	public String getEnglishMonth(int month) {
		// Takes a zero-based month; any value outside 0 to 11 gives "unknown".
		if (month == 0)
			return "January";
		else if (month == 1)
			return "February";
		else if (month == 2)
			return "March";
		else if (month == 3)
			return "April";
		else if (month == 4)
			return "May";
		else if (month == 5)
			return "June";
		else if (month == 6)
			return "July";
		else if (month == 7)
			return "August";
		else if (month == 8)
			return "September";
		else if (month == 9)
			return "October";
		else if (month == 10)
			return "November";
		else if (month == 11)
			return "December";
		else
			return "unknown";
	}

	/**
	 * 日历事件触发类
	 */
	public interface OnCalendarViewListener {
		/**
		 * 事件触发方法
		 * 
		 * @param v
		 *            被触发的视图对象
		 * @param date
		 *            单击的日期
		 */
		void onCalendarItemClick(CalendarView v, Date date);
	}
}
