/*
 * RecyclerView adapter listing article ids, filling each row from a JSON string cached in
 * preferences under "wodexiazai" plus the id. Tapping a row opens A_article with that id. In any
 * mode other than "putong" a delete label is shown, and tapping it removes the entry through
 * AppUtils.congliebiaoshanchu, drops the id from the adapter's own array and redraws. setData
 * supplies the ids and setData_moshi the mode; neither refreshes the list by itself.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hmj.Convert;

import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_wodexiazai extends RecyclerView.Adapter<Adapter_wodexiazai.Holder> {

    Context context;
    String[] ids;
    /**
     * Mode string compared on every bind: exactly "putong" hides tv_shanchu, and any other value
     * shows it.
     */
    String moshi = "putong";

    public Adapter_wodexiazai(Context context) {
        this.context = context;
    }

    public void setData(String[] ids) {
        this.ids = ids;
    }

    public void setData_moshi(String moshi) {
        this.moshi = moshi;
    }

    @Override
    public Adapter_wodexiazai.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_wodexiazai, parent, false);
        Holder holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        final String id = ids[position];
        // A missing entry yields "", which the JSONObject constructor rejects. The row is then
        // cleared and gets no click handlers.
        String str = hm.getPreference(context, "wodexiazai" + id, "");

        try {
            JSONObject jo = new JSONObject(str);
            String title_cn = jo.optString("title_cn");
            String category_cn = jo.optString("category_cn");
            holder.tv_biaoti.setText(title_cn);
            holder.tv_fenlei.setText(category_cn);
            if (moshi.equals("putong")) {
                holder.tv_shanchu.setVisibility(View.GONE);
            } else {
                holder.tv_shanchu.setVisibility(View.VISIBLE);
            }
            holder.tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.congliebiaoshanchu(context, id, "wodexiazai");
                    // The array is turned into a list, the id is removed from it and the result is
                    // turned back into an array, so ids matches the displayed rows. Example: ids
                    // {a, b, c} with b deleted becomes {a, c} and getItemCount drops from 3 to 2.
                    List<String> list = Convert.arrayToList_string(ids);
                    list.remove(id);
                    ids = Convert.listToArray_string(list);
                    // A full refresh is needed because every row after the removed one moves up by
                    // one position.
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.setClass(context, A_article.class);
                    it.putExtra("id", id);
                    context.startActivity(it);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Holders are recycled, so the text and listeners are cleared here; otherwise a row
            // with no cached entry would show another article's title and open it when tapped.
            holder.tv_biaoti.setText("");
            holder.tv_fenlei.setText("");
            holder.tv_shanchu.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_biaoti, tv_fenlei, tv_shanchu;

        public Holder(View itemView) {
            super(itemView);
            tv_biaoti = itemView.findViewById(R.id.tv_biaoti);
            tv_fenlei = itemView.findViewById(R.id.tv_fenlei);
            tv_shanchu = itemView.findViewById(R.id.tv_shanchu);
        }
    }

    @Override
    public int getItemCount() {
        if (ids == null) return 0;
        return ids.length;
    }


}
