/*
 * BaseAdapter that shows store entries with a title, a state and an image from the "image" field.
 * CommonViewHolder.get receives convertView and returns the holder whose getConvertView becomes
 * the row. setData only stores the array, so the caller notifies the list.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.adapter.CommonViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_store extends BaseAdapter{
	Context context;
	JSONArray ja_data;
	
	public Adapter_store(Context context) {
		super();
		this.context = context;
	}
	public void setData(JSONArray ja_data){
		this.ja_data=ja_data;
	}
	@Override
	public int getCount() {
		
		// Null data means no rows.
		if(ja_data==null){
			return 0;
		}else{
			return ja_data.length();
		}
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {		
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Every field is set on each call, so a row that CommonViewHolder reuses shows the current
		// entry.
		CommonViewHolder holder = CommonViewHolder.get(context, position, convertView, parent, R.layout.item_store);

		try {
			JSONObject json=ja_data.getJSONObject(position);
			
			TextView tv_title=holder.getView(R.id.tv_title);
			TextView tv_state=holder.getView(R.id.tv_state);
			ImageView iv_thumb= holder.getView(R.id.iv_thumb);
			tv_title.setText(json.optString("title"));
			tv_state.setText(json.optString("state"));
			hm.showImage(context, iv_thumb, json.optString("image"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return holder.getConvertView();
	}
	
	}
