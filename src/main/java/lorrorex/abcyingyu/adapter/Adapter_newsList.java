/*
 * Binds a list of article JSON objects to RecyclerView rows. Each row shows the title_cn, a
 * reformatted date and an image requested through hm.showImage_fromBCE with the articleId and
 * "@w_150". Tapping the article layout opens A_article with articleId as the "id" extra, then
 * reports a Umeng event named after the article's category. Rows appear only after setData
 * supplies a list.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import hmj.TimeUtils;

import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.hm.a.hm;

import org.json.JSONObject;

public class Adapter_newsList extends RecyclerView.Adapter<Adapter_newsList.Holder>{
    Context context;
    List<JSONObject> data;
    public  Adapter_newsList(Context cotext){
        this.context=cotext;
    }
    public void setData(List<JSONObject> data){
        this.data=data;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_article_with_taobao, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final JSONObject jo=data.get(position);
        holder.tv_title.setText(jo.optString("title_cn"));
        String date=jo.optString("date");
        // The stored date is rewritten from the yyyyMMdd pattern to yyyy-MM-dd and shown in the
        // category view.
        String newDate= TimeUtils.changePatern(date,"yyyyMMdd","yyyy-MM-dd");
        holder.tv_category.setText(newDate);

        hm.showImage_fromBCE(holder.iv_thumb,jo.optString("articleId"),"@w_150");

        // Only the article layout takes taps, not the whole row.
        holder.layout_aritcle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, A_article.class);
                intent.putExtra("id",jo.optString("articleId"));
                context.startActivity(intent);
                // The event id is the category prefixed with "ydl_": a category_en of "sports"
                // logs "ydl_sports", and a missing one logs just "ydl_".
                MobclickAgent.onEvent(context,"ydl_"+jo.optString("category_en"));
            }
        });
    }

    @Override
    public int getItemCount() {
        if(data==null) return 0;
        return data.size();
    }
    class Holder extends RecyclerView.ViewHolder  {
        LinearLayout layout_aritcle;
        TextView tv_title_date,tv_title,tv_category,tv_fengexian_tx;
        ImageView iv_thumb;
        LinearLayout layout_txNative;

        public Holder(View v) {
            super(v);
            layout_txNative=v.findViewById(R.id.layout_txNative);
            tv_fengexian_tx=v.findViewById(R.id.tv_fengexian_tx);

            layout_aritcle=v.findViewById(R.id.layout_aritcle);
            // The date view is bound to tv_column, while the title and category views use the ids
            // ending in _1.
            tv_title_date=v.findViewById(R.id.tv_column);
            tv_title=v.findViewById(R.id.tv_title_1);
            tv_category=v.findViewById(R.id.tv_category_1);
            iv_thumb=v.findViewById(R.id.iv_thumb);
        }
    }
}
