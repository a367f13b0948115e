/*
 * Shows articles in a RecyclerView built from a JSON array. Each row gets the Chinese title, a
 * thumbnail fetched by article id, and two counters read from "xihuan" and "buxihuan". Tapping a
 * row starts A_article with the article id as the "id" extra. setData only swaps the array without
 * notifying, and the count is zero while the array is null.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_category_article extends RecyclerView.Adapter<Adapter_category_article.Holder> {


    JSONArray data;
    Context context;

    public Adapter_category_article(Context context) {
        this.context = context;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, so RecyclerView attaches the row itself while the
        // parent still supplies the layout params.
        LayoutInflater i_inflater = LayoutInflater.from(context);
        View view = i_inflater.inflate(R.layout.item_category_article_list, viewGroup, false);

        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        JSONObject json;
        try {
            json = data.getJSONObject(position);
            // Kept final so the click listener opens the article from this binding, not whatever
            // the holder shows later.
            final String id = json.optString("articleId");
            holder.tv_title.setText(json.optString("title_cn"));
            // Passes the "@w_150" suffix along with the id to hm.showImage_fromBCE for this
            // thumbnail.
            hm.showImage_fromBCE(holder.ivImage, id, "@w_150");

            String zanNum = json.optString("xihuan");
            String caiNum = json.optString("buxihuan");
            holder.tvZan.setText(zanNum);
            holder.tvCai.setText(caiNum);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_article.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.length();
    }


    /**
     * Looks up the four row views once per holder, so binding only sets text, image and listener.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView tvZan, tvCai, tv_title;
        ImageView ivImage;

        public Holder(View v) {
            super(v);

            tvZan = (TextView) v.findViewById(R.id.tvZan);
            tvCai = (TextView) v.findViewById(R.id.tvCai);
            ivImage = (ImageView) v.findViewById(R.id.ivImage);

            tv_title = (TextView) v.findViewById(R.id.tv_title);
        }


    }
}
