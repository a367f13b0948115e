/*
 * Renders a JSON array of feedback messages as rows, one per object, showing who wrote each
 * message, its text and its time. setData only stores the array and triggers no refresh, and the
 * count stays 0 until an array is set.
 */
package galsaria.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrorex.galsaria.lib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_yijianfankui extends RecyclerView.Adapter<Adapter_yijianfankui.Holder>{
	Context context;
	JSONArray ja;
	
	public Adapter_yijianfankui(Context context) {
		this.context = context;
	}
	
	public void setData(JSONArray ja) {
		this.ja = ja;
	}
	
	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_feeback, parent, false);
		Holder holder = new Holder(view);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(Holder holder, int position) {
		try {
			JSONObject jo = ja.getJSONObject(position);
			String content = jo.optString("content");
			String date = jo.optString("operationtime");
			// Every ".0" substring is removed, so "12:30:00.0" becomes "12:30:00".
			date = date.replace(".0", "");
			
			// A contact value of "1" labels the row with the app name; any other value uses the
			// fixed label in the else branch, including the empty string that optString returns
			// for a missing key.
			if(jo.optString("contact").equals("1")) {
				holder.tv_name.setText(context.getString(R.string.app_name) +"：");
			} else {
				holder.tv_name.setText("您：");
			}
			
			holder.tv_content.setText(content);
			holder.tv_date.setText(date);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int getItemCount() {
		if(ja == null)
			return 0;
		return ja.length();
	}
	
	class Holder extends RecyclerView.ViewHolder{
		
		TextView tv_name;
		TextView tv_date;
		TextView tv_content;
		
		public Holder(View view){
			super(view);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
		}
	}

}
