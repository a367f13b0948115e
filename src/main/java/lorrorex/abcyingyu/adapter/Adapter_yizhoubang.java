/*
 * ListView adapter for a ranked list of users in which each row shows a nickname, the "jifen"
 * value followed by 分, an avatar and, when AppUtils.is_vip accepts the row's "quguanggao" value,
 * the iv_vip badge and an orange nickname. Rows pair two arrays by index: ja_jifen supplies the
 * score and ja_xinxi the nickname, avatar and "quguanggao". Both come either from the "jifen" and
 * "xinxi" keys of one object or from a single shared array. getCount follows ja_jifen, so ja_xinxi
 * needs at least as many entries.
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

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONObject;

public class Adapter_yizhoubang extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    JSONArray ja_jifen, ja_xinxi;

    public Adapter_yizhoubang(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // board names the list shown, "日榜", "周榜" or "总榜".
    public Adapter_yizhoubang(Context context, String board) {
        this(context);
    }

    public void setData(JSONObject jsonObject) {
        try {
            // The keys are read in order, so when "xinxi" is missing the new score array ends up
            // beside whatever info array an earlier call set.
            ja_jifen = jsonObject.getJSONArray("jifen");
            ja_xinxi = jsonObject.getJSONArray("xinxi");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One array whose rows hold both the score ("jifen") and the user info.
     */
    public void setData(JSONArray ja) {
        // Both fields point at the same array, so each row reads its score and user details from
        // one object.
        ja_jifen = ja;
        ja_xinxi = ja;
    }

    @Override
    public int getCount() {
        if (ja_jifen == null) return 0;
        return ja_jifen.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not row data; callers that need the row must read the arrays.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and the passed convertView is replaced, so nothing
        // from a previously shown row carries over.
        convertView = inflater.inflate(R.layout.item_zuixindaka, null);
        TextView tv_nicheng, tv2;
        ImageView iv, iv_vip;
        tv_nicheng = (TextView) convertView.findViewById(R.id.tv_nicheng);
        tv2 = (TextView) convertView.findViewById(R.id.tv2);
        iv = (ImageView) convertView.findViewById(R.id.iv);
        iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
        try {
            JSONObject jo_xinxi = ja_xinxi.getJSONObject(position);
            JSONObject jo_jifen = ja_jifen.getJSONObject(position);
            tv_nicheng.setText(jo_xinxi.optString("nickname"));
            tv2.setText(jo_jifen.optString("jifen") + "分");
            String figureurl = jo_xinxi.optString("figureurl");
            hm.showImage(context, iv, figureurl);
            String quguanggao = jo_xinxi.optString("quguanggao");

            if (AppUtils.is_vip(quguanggao)) {
                iv_vip.setVisibility(View.VISIBLE);
                tv_nicheng.setTextColor(context.getResources().getColor(R.color.main_orange));
            } else {
                iv_vip.setVisibility(View.GONE);
                tv_nicheng.setTextColor(Color.parseColor("#666666"));
            }

        } catch (Exception e) {
            // Any failure, such as an info array shorter than the score array, is reported through
            // hm.err, and the row is returned with whatever was filled in before the failure.
            hm.err(e.getMessage());
        }
        return convertView;
    }

}
