/*
 * Builds 42 day cells (six weeks) for a month grid, starting from the Sunday on or before the
 * first of the month. Each cell shows its day number, greyed when it is not in today's month. Days
 * up to today get a status dot coloured from a JSON record keyed by yyyyMMdd. The selected day,
 * today and any marked dates also get highlights. Clicking a cell makes it the selection, redraws
 * the grid and sends the date key and its raw record to the callback. setData has to be called
 * before any cell is drawn or clicked, because getView reads j_data and the click handler uses
 * both fields.
 */
package lorrorex.abcyingyu.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import hmj.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONObject;

class CalendarGridViewAdapter extends BaseAdapter {

	/**
	 * The 42 dates in grid order, filled once by the three-argument constructor.
	 */
	private ArrayList<Date> titles;

	private Context mContext;

	/**
	 * The Calendar passed to the constructor replaces this one and is advanced by getDates, so the
	 * caller's instance ends 42 days past the first cell.
	 */
	private Calendar calStartDate = Calendar.getInstance();
	private Calendar calSelected =  Calendar.getInstance();
	private Calendar calToday =  Calendar.getInstance();
	/**
	 * Each cell's view ID is this base plus its position.
	 */
	private final static int DEFAULT_ID = 0xff0000;// 设置GridView item的ID值

	/**
	 * Maps yyyyMMdd keys to JSON strings of daily records that carry a jf_zonghe score.
	 */
	public JSONObject j_data;
	Callback_String callback_string;

	public CalendarGridViewAdapter(Context context) {
		this.mContext = context;
	}
	private List<Date> markDates;
	public CalendarGridViewAdapter(Context context, Calendar calStartDate,
			List<Date> markDates) {
		this.calStartDate = calStartDate;
		this.mContext = context;
		this.titles = getDates();
		this.markDates = markDates;
	}
	public void setData(JSONObject j_data, Callback_String callback_string)
	{
		this.j_data=j_data;
		this.callback_string=callback_string;
	}
	/**
	 * Aligns calStartDate to the first cell, then records 42 consecutive days, moving calStartDate
	 * forward one day per cell.
	 */
	private ArrayList<Date> getDates() {

		UpdateStartDateForMonth();

		ArrayList<Date> alArrayList = new ArrayList<Date>();

		for (int i = 1; i <= 42; i++) {
			alArrayList.add(calStartDate.getTime());

			calStartDate.add(Calendar.DAY_OF_MONTH, 1);
		}

		return alArrayList;
	}

	public int getCount() {
		return titles.size();
	}

	public Object getItem(int position) {
		return titles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout layout_day = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.item_riliriqi, null);

		int id = position + DEFAULT_ID;
		layout_day.setId(id);

		TextView tv_riqi = (TextView) layout_day
				.findViewById(R.id.tv_riqi);
		TextView tv_yuandian = (TextView) layout_day
				.findViewById(R.id.tv_yuandian);

		Date date = (Date) getItem(position);

		layout_day.setTag(date);
		
		Calendar orgData = Calendar.getInstance();
		orgData.setTime(date);

		// The month is shifted to zero-based so it matches Date.getMonth below.
		int curMonth = Integer.parseInt(TimeUtils.getTime("MM")) - 1;
		int curDay = Integer.parseInt(TimeUtils.getTime("dd"));
		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		int day = date.getDate();
		int month = date.getMonth();
		int year = orgData.get(Calendar.YEAR);
		tv_riqi.setText(String.valueOf(day));
		tv_riqi.setId(id);
		if (month != curMonth) {
			tv_riqi.setTextColor(Color.parseColor("#dedede"));
		} else {
			tv_riqi.setTextColor(Color.parseColor("#4c4b4b"));
		}
		
		// Only days up to today get a status dot. Future days get a white background. The year is
		// compared first, then the month and day.
		if(year<curYear||(year==curYear&&month<=curMonth&&(month!=curMonth||day<=curDay)))
		{
			String date2 = TimeUtils.stampToString(date.getTime(), "yyyyMMdd");
			// A missing key, an unparsable record or a non-numeric score all end in the catch and
			// show the orange dot, just as a low score does. A jf_zonghe of "30" gives green and
			// "29" gives orange.
			try {
				String jsonData=j_data.getString(date2);
				JSONObject j_Record=new JSONObject(jsonData);
				String zongHeScoreString=j_Record.getString("jf_zonghe");
				int zonghe=Integer.valueOf(zongHeScoreString);
				if(zonghe>=30)
				{
					tv_yuandian.setBackgroundResource(R.drawable.shape_green_r500);	
				}else{
					tv_yuandian.setBackgroundResource(R.drawable.shape_orange2_r500);
				}
			} catch (Exception e) {
				hm.err("解析错误sadhfaskdjf:"+e.getMessage());
				tv_yuandian.setBackgroundResource(R.drawable.shape_orange2_r500);	
			}
		}
		else {
			tv_yuandian.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		// A selection outranks today's highlight. The selected cell gets a green circle with white
		// text, and today gets a tinted background only when it is not selected.
		if (equalsDate(calSelected.getTime(),date)) {
			tv_riqi.setBackgroundResource(R.drawable.shape_green_r500);
			tv_riqi.setTextColor(Color.parseColor("#ffffff"));
		}  else if (equalsDate(calToday.getTime(),date)) {
			layout_day.setBackgroundColor(Color.argb(0xff, 0xfa, 0xed, 0xda));
		} // 普通类型 可扩展

		// 背景和事件板 可扩展自定义
		if (markDates != null) {
			// Marks are compared as yyyy-MM-dd strings, so time of day is ignored. The first match
			// paints the cell red and stops the loop.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			for (Date date2 : markDates) {

				if (sdf.format(date).equals(sdf.format(date2))) {
					layout_day.setBackgroundColor(Color.argb(0xff,
							0xd3, 0x3a, 0x3a));
					break;
				}
			}
		}

		layout_day.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// The tag is the cell's Date, set in getView.
				if(v.getTag()!=null)
				{
					Date date=(Date)v.getTag();
					calSelected.setTime(date);
					
					// Redraws every cell so the green circle moves to the clicked day.
					notifyDataSetChanged();
					
					String date2 = TimeUtils.stampToString(date.getTime(), "yyyyMMdd");
					// The payload is the yyyyMMdd key, then "fgf", then the stored record string.
					// A day with no record sends only the key and "fgf".
					String t=date2+"fgf"+j_data.optString(date2,"");
					callback_string.call(t);
				}
			}
		});

		return layout_day;
	}

	
	@Override
	public void notifyDataSetChanged() {
	
		super.notifyDataSetChanged();
	}

	/**
	 * Compares year, month and day through the Date getters and ignores the time of day.
	 */
	private Boolean equalsDate(Date d1, Date d2) {
		if (d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth()
				&& d1.getDate() == d2.getDate()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Goes to the first of the month, back to that week's Monday, then one more day back to
	 * Sunday. If the first is a Wednesday, 4 minus 2 gives 2 days back to Monday, then 1 more to
	 * Sunday. If the first is a Sunday, the -1 becomes 6, so the whole first row shows the
	 * previous month.
	 */
	private void UpdateStartDateForMonth() {
		calStartDate.set(Calendar.DATE, 1); // 设置成当月第一天
		int iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (iDay < 0)
			iDay = 6;
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
		calStartDate.add(Calendar.DAY_OF_MONTH, -1);// 再往前移一天，使第一个单元格为周日

	}
	
	/**
	 * Replaces the Calendar reference. The click handler then writes into this same instance, and
	 * the change shows on the next redraw.
	 */
	public void setSelectedDate(Calendar calSelected)
	{
		this.calSelected=calSelected;
	}

}
