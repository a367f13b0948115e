/*
 * Shows entries with the same title logic and item layout as the article search list. A tap passes
 * the entry's full JSON to hm.setPreference under "bookInfo_" plus its id, then opens
 * A_zhuanjixiangqing with that id.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_zhuanjixiangqing;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_sousuo_zhuanji extends RecyclerView.Adapter<Adapter_sousuo_zhuanji.Holder>{
	Context context;
	JSONArray ja_data;
	public Adapter_sousuo_zhuanji(Context context) {
		super();
		this.context = context;
	}
	public void setData(JSONArray ja_data){
		this.ja_data=ja_data;
	}
	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Reuses item_sousuo_wenzhang, so that layout must keep the tv_biaoti_cn and tv_biaoti_en
		// ids this Holder looks up.
		View v = LayoutInflater.from(context).inflate(R.layout.item_sousuo_wenzhang, parent, false);
		return new Holder(v);
	}
	
	@Override
	public void onBindViewHolder(Holder holder, int position) {
		try {
			final JSONObject json=ja_data.getJSONObject(position);

			String 标题_en=json.optString("title_en");
			String 标题_cn=json.optString("title_cn");
			
			holder.tv_biaoti_cn.setText(标题_cn);
			// Hides the English title when it duplicates the Chinese one; the else branch
			// overwrites any text left in a recycled row.
			if (标题_en.equals(标题_cn)) {
				holder.tv_biaoti_en.setText("");
			}else {
				holder.tv_biaoti_en.setText(标题_en);
			}

			// The id serves as both the Intent extra and the preference key suffix: id "42" gives
			// key "bookInfo_42".
			final String bookId=json.optString("id");
			
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// hm.setPreference is called before startActivity, in this order.
					hm.setPreference(context, "bookInfo_"+bookId, json.toString());
					Intent intent=new Intent();
					intent.setClass(context, A_zhuanjixiangqing.class);
					intent.putExtra("id", bookId);
					context.startActivity(intent);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getItemCount() {
		if (ja_data==null) {
			return 0;
		}else {
			return ja_data.length();
		}
	}

	class Holder extends RecyclerView.ViewHolder{
		TextView tv_biaoti_cn,tv_biaoti_en;

		public Holder(View v) {
			super(v);
			tv_biaoti_cn=(TextView)itemView.findViewById(R.id.tv_biaoti_cn);
			tv_biaoti_en=(TextView)itemView.findViewById(R.id.tv_biaoti_en);
		}
		
	}

	
}
