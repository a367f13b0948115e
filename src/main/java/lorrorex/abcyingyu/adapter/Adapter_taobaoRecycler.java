/*
 * Shows products from a JSON array as one card per element, and opens a product's "click_url" in
 * A_webView_x5 when its card is tapped. The owning screen creates the adapter with a Context and
 * passes the array through setData. RecyclerView then sizes the list with getItemCount and fills
 * each recycled Holder in onBindViewHolder from the element at the same index. Pictures load
 * through the xUtils image loader.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_webView_x5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class Adapter_taobaoRecycler extends RecyclerView.Adapter<Adapter_taobaoRecycler.Holder> {
    Context context;
    /**
     * Null until setData is called; getItemCount treats null as an empty list, so the adapter can
     * be attached before data arrives.
     */
    JSONArray ja_data;

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv,tv_jiage,tv_yuanjia;
        public Holder(View i) {
            super(i);
            iv = (ImageView)i.findViewById(R.id.iv);
            tv = (TextView)i.findViewById(R.id.tv);
            tv_jiage = (TextView)i.findViewById(R.id.tv_jiage);
            tv_yuanjia = (TextView)i.findViewById(R.id.tv_yuanjia);
        }
    }

    public Adapter_taobaoRecycler(Context context)
    {
        this.context = context;
    }

    /**
     * Only swaps the reference, so the caller must still notify the adapter, for example with
     * notifyDataSetChanged, before the list redraws.
     */
    public void setData(JSONArray ja_data)
    {
        this.ja_data = ja_data;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_taobao, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        try {
            // j is final so the click listener below can read "click_url" from the same element
            // after binding ends. An element that is not an object goes to the catch, and that row
            // is left unfilled.
            final JSONObject j = ja_data.getJSONObject(position);
            x.image().bind(holder.iv,j.optString("pict_url"));
            holder.tv.setText(j.optString("title"));
            holder.tv_jiage.setText(j.optString("zk_final_price_wap"));
            holder.tv_yuanjia.setText("原价"+j.optString("reserve_price"));
            // ORs in the strike-through flag and keeps the paint's other flags, so the "原价" price
            // is drawn crossed out.
            holder.tv_yuanjia.getPaint().setFlags(holder.tv_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_webView_x5.class);
                    intent.putExtra("url",j.optString("click_url"));
                    intent.putExtra("title","商品详情");
                    context.startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return ja_data == null ? 0 : ja_data.length();
    }
}
