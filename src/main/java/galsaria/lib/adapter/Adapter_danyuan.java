/*
 * Lists units as rows and colours the chosen unit, working out how many units there are from the
 * total word count and the words per unit. setData must supply the counts, the chosen index and
 * the callback before the list is laid out. A tap makes that row the chosen one, stores it under a
 * per-table key, passes its index to the callback as a string and rebinds every row.
 */
package galsaria.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;
import lorrorex.galsaria.lib.R;

import galsaria.lib.WordLearningApp;

public class Adapter_danyuan extends RecyclerView.Adapter<Adapter_danyuan.Holder>{
	Context context;
	Callback_String callback;
	
	int 单元的单词数量 = 0;
	int 单词总数量 = 0;
	
	int 单元数量 = 0;
	
	int 选中的单元 = 0;
	
	public Adapter_danyuan(Context context) {
		this.context = context;
	}
	
	public void setData(int 单词总数量1,int 单元的单词数量,int 选中的单元,Callback_String callback) {
		this.单词总数量 = 单词总数量1;
		this.单元的单词数量 = 单元的单词数量;
		this.选中的单元 = 选中的单元;
		this.callback = callback;
	}
	
	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_danyuan, parent, false);
		Holder holder = new Holder(view);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(Holder holder, final int position) {
		// Rows are numbered from 1, so position 0 shows unit 1.
		holder.tv.setText("第" + String.valueOf(position + 1) + "单元");
		if(选中的单元 == position) {
			holder.tv.setTextColor(context.getResources().getColor(R.color.main_green));
		} else {
			// Rows that are not chosen are reset to grey because a rebound holder may still carry
			// the accent colour.
			holder.tv.setTextColor(Color.parseColor("#333333"));
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				选中的单元 = position;
				hm.setPreference(context, "选中的单元" + WordLearningApp.getTable(context), String.valueOf(选中的单元));
				callback.call(String.valueOf(position));
				notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public int getItemCount() {
		try {
			// Division rounds up: 105 words at 20 per unit gives 5 remainder 5, so 6 rows. A
			// per-unit count of 0 throws ArithmeticException, and the catch below turns that into
			// 0 rows.
			int value = 单词总数量 / 单元的单词数量;
			if(单词总数量 % 单元的单词数量 >0)
				value++;
			单元数量 = value;
			return value;
		} catch (Exception e) {
			return 0;
		}
	}
	
	class Holder extends RecyclerView.ViewHolder{
		TextView tv;
		public Holder(View view){
			super(view);
			tv = (TextView) view.findViewById(R.id.tv);
		}
	}
}
