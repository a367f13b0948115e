/*
 * Lists vocabulary-test results from a JSON array. Each row shows the "cihuiliang" value and the
 * "shijian" timestamp formatted as yyyy-MM-dd HH:mm. A row's position alone sets its rank marker:
 * the first three rows show one of three drawables, and later rows hide the image and print a
 * one-based rank as text. Ranks therefore follow the array's order as given.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_cihuiliangceshi extends RecyclerView.Adapter<Adapter_cihuiliangceshi.Holder> {


    JSONArray ja;
    Context context;

    public Adapter_cihuiliangceshi(Context context) {
        this.context = context;
    }

    public void setData(JSONArray ja) {
        this.ja = ja;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater i_inflater = LayoutInflater.from(context);
        View view = i_inflater.inflate(R.layout.item_cihuiliangceshi_chengji, viewGroup, false);

        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        JSONObject json;
        try {
            json = ja.getJSONObject(position);

            holder.tv_cihuiliang.setText(json.optString("cihuiliang"));
            holder.tv_shijian.setText(TimeUtils.stampToString(json.optString("shijian"), "yyyy-MM-dd HH:mm"));

            // Visibilities are reset on each bind because holders are reused; otherwise a holder
            // that last showed a number and now sits in the top three would keep the number.
            holder.tv_paiming.setVisibility(View.GONE);
            holder.iv.setVisibility(View.VISIBLE);

            if (position == 0) {
                holder.iv.setImageResource(R.drawable.jinbei);
            }else if (position == 1) {
                holder.iv.setImageResource(R.drawable.yinbei);
            }else if (position == 2) {
                holder.iv.setImageResource(R.drawable.tongbei);
            }else {
                holder.iv.setVisibility(View.GONE);

                holder.tv_paiming.setVisibility(View.VISIBLE);
                // Evaluated left to right, so position 3 adds to 4 before being joined to the
                // empty string and prints "4".
                holder.tv_paiming.setText(position + 1 + "");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (ja != null) {
            return ja.length();
        }


        return 0;
    }


    class Holder extends RecyclerView.ViewHolder {

        TextView tv_cihuiliang, tv_shijian, tv_paiming;
        ImageView iv;

        public Holder(View v) {
            super(v);

            iv = (ImageView) v.findViewById(R.id.iv);
            tv_cihuiliang = (TextView) v.findViewById(R.id.tv_cihuiliang);
            tv_shijian = (TextView) v.findViewById(R.id.tv_shijian);

            tv_paiming = (TextView) v.findViewById(R.id.tv_paiming);
        }


    }
}
