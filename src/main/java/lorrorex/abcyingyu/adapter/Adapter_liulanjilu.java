/*
 * Lists browsing-history entries from a JSON array, each row showing the entry's fenlei and biaoti
 * text. Tapping a row opens A_article with the entry's wenzhangid as the "id" extra. The adapter
 * is built with a Context and shows no rows until setData supplies an array.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_liulanjilu extends RecyclerView.Adapter<Adapter_liulanjilu.Holder>{

    Context context;
    JSONArray ja;
    public Adapter_liulanjilu(Context context){
        this.context=context;
    }
    public void setData(JSONArray jsonArray){
        this.ja=jsonArray;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_liulanjilu,parent,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            // Each bind passes the entry's JSON text to hm.err before reading fields; missing
            // fields come back from optString as empty strings.
            final JSONObject jo=ja.getJSONObject(position);
            hm.err(jo.toString());
            String fenlei=jo.optString("fenlei");
            // Captured when the row is bound, so a tap opens the article the row showed at that
            // time, and a missing wenzhangid sends an empty id.
            final String wenzhangid=jo.optString("wenzhangid");
            String biaoti=jo.optString("biaoti");
            holder.tv_category.setText(fenlei);
            holder.tv_title.setText(biaoti);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(context, A_article.class);
                    intent.putExtra("id",wenzhangid);
                    context.startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if(ja==null) return 0;
        return ja.length();
    }

    class Holder extends RecyclerView.ViewHolder{
        int layout= R.layout.item_daily_article;
        TextView tv_title,tv_category;
        public Holder(View view){
            super(view);
            // Only the title and category views are looked up from the inflated item_liulanjilu
            // view.
            tv_title=view.findViewById(R.id.tv_title);
            tv_category=view.findViewById(R.id.tv_category);
        }
    }
}
