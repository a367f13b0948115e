/*
 * RecyclerView adapter that shows one row per JSON object in the array given to setData, each row
 * holding a nickname and an avatar loaded by hm.showImage from the "figureurl" value. getItemCount
 * reports zero while the array is null, so rows are only created and bound once setData has
 * supplied data.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_wodetongxue extends RecyclerView.Adapter<Adapter_wodetongxue.Holder> {

    Context context;
    JSONArray ja;

    public Adapter_wodetongxue(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is stored; the caller has to call notifyDataSetChanged for the list to
     * show the new rows.
     */
    public void setData(JSONArray ja) {
        this.ja = ja;
    }

    @Override
    public Adapter_wodetongxue.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_wodetongxue, parent, false);
        Holder holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        try {
            // An index past the end, or an element that is not an object, throws JSONException; it
            // is logged and the recycled holder keeps its previous text and image.
            JSONObject jo = ja.getJSONObject(position);
            holder.tv_nicheng.setText(jo.optString("nickname"));
            String figureurl = jo.optString("figureurl");
            hm.showImage(context, holder.iv_touxiang, figureurl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_nicheng;
        ImageView iv_touxiang;

        public Holder(View itemView) {
            super(itemView);
            tv_nicheng = itemView.findViewById(R.id.tv_nicheng);
            iv_touxiang = itemView.findViewById(R.id.iv_touxiang);
        }
    }

    @Override
    public int getItemCount() {
        if (ja == null) return 0;
        return ja.length();
    }


}
