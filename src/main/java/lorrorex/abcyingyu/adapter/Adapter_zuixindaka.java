/*
 * Feeds a ListView with the latest check-ins, one row per object in the data array, showing the
 * nickname, check-in time, avatar and a VIP badge. The owner sets and reads the array through the
 * accessors, and a null array yields an empty list.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hmj.TimeUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_zuixindaka extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    public Adapter_zuixindaka(Context c) {
        context=c;inflater=LayoutInflater.from(context);
    }

    JSONArray data;

    public JSONArray getData() {
        return data;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        if (data==null) return 0;
        return data.length();
    }

    @Override
    public Object getItem(int i) {
        // Both getItem and getItemId return the position itself, so callers fetch the entry
        // through getData.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.item_zuixindaka,null);
        TextView tv_nicheng = (TextView) itemView.findViewById(R.id.tv_nicheng);
        TextView tv2 = (TextView) itemView.findViewById(R.id.tv2);
        ImageView iv= (ImageView) itemView.findViewById(R.id.iv);
        ImageView iv_vip= (ImageView) itemView.findViewById(R.id.iv_vip);

        // A JSON error stops filling the row, but the inflated view is still returned.
        try {
            JSONObject j= data.getJSONObject(i);
            tv_nicheng.setText( j.optString("nickname") );
            // zuixindakashijian is passed as a stamp string and rendered as hours and minutes
            // only, so check-ins on different days show no date.
            tv2.setText( TimeUtils.stampToString( j.optString("zuixindakashijian") ,"HH:mm" ) );
            hm.showImage(context ,iv,j.optString("figureurl") );

            // VIP rows show the badge with the main_orange name colour; all other rows hide the
            // badge and use gray #666666.
            if (AppUtils.is_vip(j.optString("quguanggao"))){
                iv_vip.setVisibility(View.VISIBLE);
                tv_nicheng.setTextColor(context.getResources().getColor(R.color.main_orange));
            }else {
                iv_vip.setVisibility(View.GONE);
                tv_nicheng.setTextColor(Color.parseColor("#666666"));
            }

        } catch (JSONException e) { e.printStackTrace(); }
        return itemView;
    }
}
