/*
 * Lists word categories as two fixed rows ("全部" and "未分类"), then one row per ja entry, then a last
 * row that opens A_fenleiguanli. Taps on every row except the last pass that row's category name
 * to the callback given at construction. Counts are first read from the database. For every row
 * but the last, they are then replaced by the value hm.getPreference gives for that name.
 */
package lorrorex.abcyingyu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_fenleiguanli;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;

public class Adapter_shengcibenfenlei extends RecyclerView.Adapter<Adapter_shengcibenfenlei.Holder>{

    Context context;
	JSONArray ja;
	Callback_String callback;

	public Adapter_shengcibenfenlei(Context context, Callback_String callback) {
		super();
		this.context = context;
		this.callback=callback;
	}
	public JSONArray getData() {
		return ja;
	}

	public void setData(JSONArray ja ) {
		this.ja=ja;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_shengcibenfenlei, parent, false);
		return new Holder(v);
	}

	
	
	@SuppressLint("ClickableViewAccessibility") 
	@Override
	public void onBindViewHolder(Holder holder, final int position) {
		String fenleiming="未分类";
		if (position==0) {
			fenleiming="全部";
			holder.tv_fenleiming.setText(fenleiming);
			点击事件(holder.itemView, fenleiming);	
			// Counts every favWord row marked 'fav'. Row 1 below counts only the fav words that
			// have no fav entry in favWord_category.
			Cursor cursor=DBU.execQuery(AppUtils.getPath_db(context), "select count(*) from favWord where favOrNot='fav'");
			int shuliang=cursor.getInt(0);
			cursor.close();
			holder.tv_shuliang.setText(String.valueOf(shuliang));
		}else if (position==1) {
			holder.tv_fenleiming.setText(fenleiming);
			点击事件(holder.itemView, fenleiming);	
			Cursor cursor=DBU.execQuery(AppUtils.getPath_db(context), "select count(*) from favWord A where A.favOrNot='fav' and A.word not in (select word from favWord_category where favOrNot = 'fav')");
			int shuliang=cursor.getInt(0);
			cursor.close();
			holder.tv_shuliang.setText(String.valueOf(shuliang));
		}else {
			fenleiming="";
		}
		// Category rows map to ja at position-2. On the last row that index equals ja.length(), so
		// the lookup throws and is caught here, leaving fenleiming as "".
		if (position>=2) {
			try {
				fenleiming=ja.getJSONObject(position-2).optString("fenlei");
				holder.tv_fenleiming.setText(fenleiming);	
				点击事件(holder.itemView, fenleiming);	

				int shuliang=AppUtils.db_favWord_getCategoryWords_count(context, fenleiming);
				holder.tv_shuliang.setText(String.valueOf(shuliang));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The last index is 2+ja.length(). With 3 categories, rows 0–1 are fixed, 2–4 are
		// categories and 5 is this row, matching getItemCount's 3+length.
		if (position==2+(ja==null?0:ja.length())) {
			holder.tv_fenleiming.setText("分类管理");
			holder.tv_shuliang.setText("增/删/改");
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(context, A_fenleiguanli.class);
					context.startActivity(intent);
				}
			});
		}
		
		// Same test as the management-row check above.
		boolean 我们一年过了去了好久却从来不联系=position==2+(ja==null?0:ja.length());
		if (!(我们一年过了去了好久却从来不联系)) {
			// Runs after the count lookups, so for each other row the shown text becomes the
			// hm.getPreference result for "分类单词的数量_" plus the name, with "-" passed as default.
			String shuliang=hm.getPreference(context, "分类单词的数量_"+fenleiming, "-");
			holder.tv_shuliang.setText(shuliang);
		}
	}

	void 点击事件(final View 那个Item,final String fenLeiMingZi){
		那个Item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.call(fenLeiMingZi);
			}
		});
	}
	@Override
	public int getItemCount() {
		// Two fixed rows plus the management row give 3 even when ja is null.
		if (ja==null) {
			return 3;
		}else {
			return 3+ja.length();
		}

	}
	class Holder extends RecyclerView.ViewHolder{
		TextView tv_fenleiming;
		TextView tv_shuliang;
		int layout=R.layout.item_shengcibenfenlei;
		public Holder(View v) {
			super(v);
			tv_fenleiming=(TextView)itemView.findViewById(R.id.tv_fenleiming);
			tv_shuliang=(TextView)itemView.findViewById(R.id.tv_shuliang);
		}
		
	}
	
}
