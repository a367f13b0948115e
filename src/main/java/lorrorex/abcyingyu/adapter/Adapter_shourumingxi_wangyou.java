/*
 * Binds a JSONArray to rows with an image, a nickname, an "HH:mm" time from the "riqi" stamp, and
 * a detail line joining "mingxi" with "leijishouru". setData only stores the array, and nothing
 * here notifies the adapter, so the caller must do it.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hmj.TimeUtils;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_shourumingxi_wangyou extends RecyclerView.Adapter<Adapter_shourumingxi_wangyou.Holder>{
	Context context;
	JSONArray ja;
	public Adapter_shourumingxi_wangyou(Context context) {
		super();
		this.context = context;
	}
	public void setData(JSONArray ja){
		this.ja=ja;
	}
	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_shourumingxi_wangyou, parent, false);
		return new Holder(v);
	}
	
	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		try {
			JSONObject json=ja.getJSONObject(position);
			// Only hours and minutes are shown, so entries from different days with the same clock
			// time read alike.
			String 时间=TimeUtils.stampToString(json.optString("riqi"), "HH:mm");
			String 明细=json.optString("mingxi");
			String 昵称=json.optString("nickname");
			String 头像=json.optString("figureurl");
			String 累计收入=json.optString("leijishouru");
			// With mingxi "X" and leijishouru "12" the line reads "X  累计收入12元". A missing key
			// contributes an empty string from optString.
			holder.tv_xiangqing.setText(明细+"  累计收入"+累计收入+"元");
			holder.tv_nicheng.setText(昵称);
			holder.tv_shijian.setText(时间);
			// The "figureurl" value is handed to hm.showImage together with this row's ImageView.
			hm.showImage(context, holder.iv, 头像);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	class Holder extends RecyclerView.ViewHolder{
		TextView tv_xiangqing;
		TextView tv_nicheng;
		TextView tv_shijian;
		ImageView iv;
		public Holder(View v) {
			super(v);
			tv_xiangqing=(TextView)itemView.findViewById(R.id.tv_xiangqing);
			tv_nicheng=(TextView)itemView.findViewById(R.id.tv_nicheng);
			tv_shijian=(TextView)itemView.findViewById(R.id.tv_shijian);
			tv_shijian=(TextView)itemView.findViewById(R.id.tv_shijian);
			tv_shijian=(TextView)itemView.findViewById(R.id.tv_shijian);
			iv=(ImageView)itemView.findViewById(R.id.iv);
		}
		
	}
	@Override
	public int getItemCount() {
		// A null array gives zero rows.
		if (ja==null) {
			return 0 ;
		}else {
			return ja.length();
		}
	}
}
