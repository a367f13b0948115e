/*
 * Shows a RecyclerView list of news articles from a JSONArray and opens the tapped article's link
 * in the in-app web activity. The owner passes a Context at construction and later hands over the
 * array with setData, and getItemCount reports zero until then. Each bind reads one JSON object by
 * position, fills the title and thumbnail, and attaches a click listener that sends that item's
 * "url" value to A_webView_x5 as an extra.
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

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_webView_x5;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_dongfangtoutiao extends RecyclerView.Adapter<Adapter_dongfangtoutiao.Holder> {

    Context context;
    /**
     * Array of article objects read by index. It is null until setData runs, and replacing it does
     * not notify the RecyclerView, so the owner must refresh the adapter itself.
     */
    JSONArray ja_data;

    public Adapter_dongfangtoutiao(Context context) {
        this.context = context;
    }

    public void setData(JSONArray ja_data) {
        this.ja_data = ja_data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article_with_taobao, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        try {
            JSONObject o = ja_data.getJSONObject(position);
            holder.tv_title.setText(o.optString("title"));
            // INVISIBLE rather than GONE hides the category for this feed but keeps its space in
            // the shared row layout.
            holder.tv_category.setVisibility(View.INVISIBLE);
            final String thumb = o.optString("thumbnail_pic_s");
            hm.showImage(context, holder.iv_thumb, thumb);

            // A missing "url" key gives an empty string rather than null, so the listener still
            // has a value to put into the intent.
            final String url = o.optString("url");

            holder.layout_aritcle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_webView_x5.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        if (ja_data == null) {
            return 0;
        }
        return ja_data.length();
    }

    class Holder extends RecyclerView.ViewHolder {
        LinearLayout layout_aritcle;
        TextView tv_title_date;
        ImageView iv_thumb;
        TextView tv_title;
        TextView tv_category;

        public Holder(@NonNull View itemView) {
            super(itemView);
            layout_aritcle = (LinearLayout) itemView.findViewById(R.id.layout_aritcle);
            tv_title_date = (TextView) itemView.findViewById(R.id.tv_column);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title_1);
            tv_category = (TextView) itemView.findViewById(R.id.tv_category_1);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
        }
    }

}
