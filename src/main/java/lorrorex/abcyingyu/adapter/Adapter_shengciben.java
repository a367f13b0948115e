/*
 * Binds a JSONArray of saved words to list rows that show the word, its bracketed phonetic, its
 * meanings, a pronounce button and a checkbox. setData supplies the rows, the mode string and the
 * starting selection. It must run before any bind, because moshi is read on every bind. In mode
 * "zhengchang" a row tap first reveals a hidden meaning and a second tap opens A_dict. In any
 * other mode, taps add or remove the word in yixuanzhongdanci, which getData_yixuanzhong returns,
 * and setData_yincangmoshi picks whether meanings start hidden.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hmj.Convert;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_dict;
import lorrorex.abcyingyu.object.Word;
import lorrorex.hm.a.StringArrayUtils;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_shengciben extends RecyclerView.Adapter<Adapter_shengciben.Holder>{
	Context context;
	JSONArray data;
	/**
	 * Current selection. Each toggle replaces it with the array that StringArrayUtils returns
	 * rather than editing it in place, so callers read the result back through
	 * getData_yixuanzhong.
	 */
	String[]yixuanzhongdanci= {};
	/**
	 * Starts true, so meanings are hidden until setData_yincangmoshi(false) is called.
	 */
	boolean yincangmoshi=true;


	String moshi;
	
	public Adapter_shengciben(Context context) {
		super();
		this.context = context;
	}

	public void setData_yincangmoshi(boolean yincangmoshi) {
		this.yincangmoshi=yincangmoshi;
	}
    public String[]getData_yixuanzhong(){
        return yixuanzhongdanci;
    }
	public void setData(JSONArray data,String[]yixuanzhongdanci,String moshi){
		this.data=data;
		this.yixuanzhongdanci=yixuanzhongdanci;
		this.moshi=moshi;
	}
	@Override
	public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_shengciben_liebiao, parent, false);
		return new Holder(v);
	}
	@Override
	public void onBindViewHolder(final Holder holder, final int position) {
		
		// Only "duoxuan" shows the checkbox; in every other mode it is hidden.
		if (moshi.equals("duoxuan")) {
			holder.checkbox.setVisibility(View.VISIBLE);
		}else {
			holder.checkbox.setVisibility(View.GONE);
			holder.checkbox.setChecked(false);
		}
		
		// INVISIBLE rather than GONE keeps the meaning's space in the row. The click handler tests
		// for exactly INVISIBLE to decide that a tap should reveal it.
		if (yincangmoshi) {
			holder.tv_meaning.setVisibility(View.INVISIBLE);
		}else {
			holder.tv_meaning.setVisibility(View.VISIBLE);
		}
		
		try {
			final JSONObject json=data.getJSONObject(position);

			Word word=new Word();
			word.word=json.optString("word");
			word.means=new Word().parseMeans(json.optString("means"));
			word.phonetic=json.optString("ph_am");

			// Not focusable, so the button does not take focus from the row that holds it.
			holder.ib_pronounce.setFocusable(false);
			holder.ib_pronounce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hm.pronounce(json.optString("word"),context , "true");

				}
			});

			// Wraps the phonetic in brackets, so "ab" becomes "[ab]"; a null phonetic shows as
			// "[]".
			if (word.phonetic==null) {
				word.phonetic="[]";
			}else {
				word.phonetic="["+word.phonetic+"]";
			}
			holder.tv_word.setText(word.word);
			holder.tv_meaning.setText(word.means);
			holder.tv_phonetic.setText(word.phonetic);
			// The tick is recomputed from the selection on every bind, so a recycled row shows
			// this word's state. A null array counts as nothing selected.
			if (yixuanzhongdanci!=null&&StringArrayUtils.contains(yixuanzhongdanci, word.word)) {
				holder.checkbox.setChecked(true);
			}else {
				holder.checkbox.setChecked(false);
			}
			
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String s=data.getJSONObject(position).optString("word");
						// In "zhengchang" mode a tap on a row whose meaning is hidden only reveals
						// it. A tap when the meaning is already visible opens A_dict with the word
						// and a fromPage extra.
						if (moshi.equals("zhengchang")) {
							if (holder.tv_meaning.getVisibility()==View.INVISIBLE) {
								holder.tv_meaning.setVisibility(View.VISIBLE);
							}else {
								Intent intent=new Intent();
								intent.setClass(context, A_dict.class);
								intent.putExtra("fromPage", "shengcibenliebiao");
								intent.putExtra("word", s);
								context.startActivity(intent);
							}
						}else {
							// Toggles membership. A present word goes through removeItem_all,
							// otherwise addItem, and the field takes the returned array. The
							// checkbox is then set explicitly to match.
							if (StringArrayUtils.contains(yixuanzhongdanci,s)) {
								yixuanzhongdanci=StringArrayUtils.removeItem_all(yixuanzhongdanci,s);
								holder.checkbox.setChecked(false);
							}else {
								yixuanzhongdanci=StringArrayUtils.addItem(yixuanzhongdanci,s);
								holder.checkbox.setChecked(true);
							}
                            hm.err("已选中："+ Convert.arrayToList_string(yixuanzhongdanci).toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
			
			// Sends checkbox taps through the row's click handler, so both paths share one toggle,
			// and that handler sets the box's final state.
			holder.checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.itemView.callOnClick();
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

	}
	
	@Override
	public int getItemCount() {
		if (data==null) {
			return 0;
		}else {
			return data.length();
		}
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder extends RecyclerView.ViewHolder{
		TextView tv_word ,tv_meaning,tv_phonetic;
		ImageButton ib_pronounce;
		CheckBox checkbox;
		public Holder(View v) {
			super(v);
			tv_word=(TextView)v.findViewById(R.id.tv_word);
			tv_meaning=(TextView)v.findViewById(R.id.tv_meaning);
			tv_phonetic=(TextView)v.findViewById(R.id.tv_phonetic);
			ib_pronounce=(ImageButton) v.findViewById(R.id.ib_pronounce);
			checkbox=(CheckBox) v.findViewById(R.id.checkbox);

		}
	}

}
