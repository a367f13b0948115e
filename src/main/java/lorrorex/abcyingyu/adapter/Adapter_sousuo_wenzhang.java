/*
 * Lists article search results with Chinese and English titles. A tap opens A_article with the
 * entry's "id" and then sends a Umeng event. setData only stores the array, so the caller notifies
 * the adapter.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_sousuo_wenzhang extends RecyclerView.Adapter<Adapter_sousuo_wenzhang.Holder>{
    Context context;
    JSONArray ja_data;
    public Adapter_sousuo_wenzhang(Context context) {
        super();
        this.context = context;
    }
    public void setData(JSONArray ja_data){
        this.ja_data=ja_data;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_sousuo_wenzhang, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        try {
            // Declared final so the click listener below captures the entry bound to this row.
            final JSONObject json=ja_data.getJSONObject(position);

            String 标题_en=json.optString("title_en");
            String 标题_cn=json.optString("title_cn");

            holder.tv_biaoti_cn.setText(标题_cn);
            // The English line is blanked when it equals the Chinese one, so the title is not
            // shown twice. Both branches set text, so a recycled row never keeps a previous title.
            if (标题_en.equals(标题_cn)) {
                holder.tv_biaoti_en.setText("");
            }else {
                holder.tv_biaoti_en.setText(标题_en);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts A_article first, then sends an event named "ydl_" plus category_en. A
                    // category of "news" gives "ydl_news", and a missing category gives just
                    // "ydl_".
                    Intent intent=new Intent();
                    intent.setClass(context, A_article.class);
                    intent.putExtra("id", json.optString("id"));
                    context.startActivity(intent);

                    //友盟统计阅读量
                    MobclickAgent.onEvent(context, "ydl_"+json.optString("category_en"));

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows.
        if (ja_data==null) {
            return 0;
        }else {
            return ja_data.length();
        }
    }

    class Holder extends RecyclerView.ViewHolder{
        TextView tv_biaoti_cn,tv_biaoti_en;

        public Holder(View v) {
            super(v);
            tv_biaoti_cn=(TextView)itemView.findViewById(R.id.tv_biaoti_cn);
            tv_biaoti_en=(TextView)itemView.findViewById(R.id.tv_biaoti_en);
        }

    }

}
