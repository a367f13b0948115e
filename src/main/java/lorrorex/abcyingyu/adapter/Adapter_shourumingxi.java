/*
 * Shows each JSONArray entry as one line of text: the "riqi" stamp formatted "MM-dd HH:mm" by
 * TimeUtils.stampToString, two spaces, then "mingxi". setData only stores the array, so the caller
 * must notify the adapter.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hmj.TimeUtils;

import lorrorex.abcyingyu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_shourumingxi extends RecyclerView.Adapter<Adapter_shourumingxi.Holder>{
   Context context;
   JSONArray ja;
   public Adapter_shourumingxi(Context context) {
	super();
	this.context = context;
   }
   public void setData(JSONArray ja){
   	 this.ja=ja;
   }
   @Override
   public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
   	View v = LayoutInflater.from(context).inflate(R.layout.item_shourumingxi, parent, false);
   	return new Holder(v);
   }
   
   @Override
   public void onBindViewHolder(final Holder holder, int position) {
   	try {
	  	// On a JSONException the stack trace is printed and the row's text is not set.
	  	JSONObject json=ja.getJSONObject(position);
	  	String 时间=TimeUtils.stampToString(json.optString("riqi"), "MM-dd HH:mm");
	  	String 明细=json.optString("mingxi");
	  	holder.tv_xiangqing.setText(时间+"  "+明细);
  	} catch (JSONException e) {
  		e.printStackTrace();
  	}
   }
   class Holder extends RecyclerView.ViewHolder{
   	TextView tv_xiangqing;
   	public Holder(View v) {
		super(v);
		tv_xiangqing=(TextView)itemView.findViewById(R.id.tv_xiangqing);
   	}
   	
   }
	@Override
	public int getItemCount() {
		// No array yet means an empty list.
		if (ja==null) {
			return 0 ;
		}else {
			return ja.length();
		}
	}
}
