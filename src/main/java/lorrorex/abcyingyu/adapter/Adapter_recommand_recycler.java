/*
 * Binds a JSONArray of article objects into a RecyclerView where every row inflates the same
 * layout and initItem picks which section to show. Position 0 shows the large picture card with
 * title, date or category and the yulan field. Every other row shows the thumbnail section with
 * title, category and the content field. Each bind first hides the header and both article
 * sections, then reveals one and refills it, because holders are reused across positions. Tapping
 * either section opens A_article with the articleId and logs a Umeng event built from the
 * category.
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

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import hmj.TimeUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_recommand_recycler extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for all rows; the variants differ only by which sections initItem makes
        // visible.
        View view =  LayoutInflater.from(context).inflate(R.layout.item_shouyewenzhang,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only Holder instances, so this cast always holds.
        initItem((Holder) holder, position);
    }

    @Override
    public int getItemCount() {

        if(ja_data==null){
            return 0;
        }else {
            return ja_data.length();
        }
    }

    public Adapter_recommand_recycler(Context context){
        this.context=context;
    }
    Context context;

    /**
     * Only swaps the reference; the caller must notify the adapter for the RecyclerView to redraw.
     */
    public void setData(JSONArray ja_data){
        this.ja_data = ja_data;
    }

    JSONArray ja_data;

    void initItem(final Holder holder, int position) {

        try {
            // getJSONObject throws if the entry is not an object; the throw comes before anything
            // is reset, so a recycled holder keeps showing its previous row.
            final JSONObject item = ja_data .getJSONObject( position);

            /////////////////先隐藏，再显示
            holder.layout_header.setVisibility(View.GONE);
            holder.layout_aritcle_witdThumb.setVisibility(View.GONE);
            holder.layout_datuwen.setVisibility(View.GONE);
            /////////////////先隐藏，再显示、结束
            /////////////////  没有标题就隐藏
            if (item.optString("title_cn").equals("")) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }

            if (position == 0) {
                holder.tv_fengexian_ding.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                holder.tv_fengexian_ding.setVisibility(View.VISIBLE);
            }

            holder.tv_fengexian_ding.setVisibility(View.GONE);
            holder.tv_fengexian_di.setVisibility(View.GONE);
            ////////////////数据
            String title = item.optString("title_cn");
            String date = item.optString("date");
            // Converts the date string from the yyyyMMdd pattern to the yyyy-MM-dd pattern before
            // it is shown on the large card.
            date = TimeUtils.changePatern(date, "yyyyMMdd", "yyyy-MM-dd");
            final String category = item.optString("category_cn");
            final String articleId = item.optString("articleId");
            // Holds the content field; non-first rows show it as text in tv_yulan, and no image is
            // loaded from it.
            String thumbUrl = item.optString("content");

            // Both counts go into tv_zan and tv_cai as the raw strings from the JSON, empty when
            // the keys are absent.
            final String xihuanshu = item.optString("xihuan");
            final String buxihuanshu = item.optString("buxihuan");
            // Only the exact value riqi selects the date display; any other value, including a
            // missing key, selects the category.
            String dataTpye = item.optString("riqihuofenlei");

            //布局
            //赞
            holder.tv_zan.setText(xihuanshu);
            //踩
            holder.tv_cai.setText(buxihuanshu);


            // Position 0 gets the large card with the @w_550 image variant; every other position
            // gets the thumbnail section with @w_300.
            if (position == 0) {
                holder.layout_datuwen.setVisibility(View.VISIBLE);

                holder.tv_title_da.setText(title);
                holder.tv_riqi_da.setText(date);
                holder.tv_category_da.setText(category);
                holder.tv_yulan.setText(item.optString("yulan"));  //浏览
                hm.showImage_fromBCE(holder.iv_thumb_da, articleId, "@w_550");

                // Both branches set all three views, so a reused holder never keeps the other
                // mode's visibility.
                if (dataTpye.equals("riqi")) {
                    holder.tv_riqi_da.setVisibility(View.VISIBLE);
                    holder.iv_riqiicon_da.setVisibility(View.VISIBLE);
                    holder.tv_category_da.setVisibility(View.GONE);
                } else {
                    holder.tv_riqi_da.setVisibility(View.GONE);
                    holder.iv_riqiicon_da.setVisibility(View.GONE);
                    holder.tv_category_da.setVisibility(View.VISIBLE);
                }

            } else {
                holder.layout_aritcle_witdThumb.setVisibility(View.VISIBLE);
                holder.tv_title.setText(title);
                holder.tv_category.setText(category);
                // The small row fills tv_yulan from content, while the large card uses the yulan
                // field.
                holder.tv_yulan.setText(thumbUrl);
                hm.showImage_fromBCE(holder.iv_thumb, articleId, "@w_300");


                ///////////////////////////////
                if (dataTpye.equals("riqi")) {
                    holder.tv_category.setVisibility(View.GONE);
                } else {
                    holder.tv_category.setVisibility(View.VISIBLE);
                }
            }
            //////////////////////////////////


            holder.layout_aritcle_witdThumb.setOnClickListener(new View.OnClickListener()//为了跳转
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();//为了跳转
                    intent.setClass(context, A_article.class);
                    intent.putExtra("id", item.optString("articleId"));
                    context.startActivity(intent);
                    // The event id is ydl_ plus category_en, e.g. ydl_news for category_en news,
                    // or just ydl_ when the key is missing.
                    MobclickAgent.onEvent(context, "ydl_" + item.optString("category_en"));

                }
            });


            holder.layout_datuwen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();//为了跳转
                    intent.setClass(context, A_article.class);
                    intent.putExtra("id", item.optString("articleId"));
                    context.startActivity(intent);
                    MobclickAgent.onEvent(context, "ydl_" + item.optString("category_en"));


                }
            });
        } catch (JSONException e) {
            // Only logged; the row stays as bound up to the failing call.
            e.printStackTrace();
        }

    }
    /**
     * Holds lookups for the sections of item_shouyewenzhang so initItem can toggle them without
     * searching the view tree on each bind.
     */
    class Holder extends RecyclerView.ViewHolder {
        LinearLayout layout_txNative,layout_header,layout_fenleibiaoti
                ,layout_aritcle_witdThumb
                ,layout_tuwenAd;
        TextView tv_fengexian_tx;
        TextView tv_title_date,tv_title,tv_category,tv_yulan;
        TextView tv_title_da,tv_riqi_da,tv_category_da;
        //赞踩
        TextView tv_zan, tv_cai, tv_fengexian_di, tv_fengexian_ding;
        TextView tv_fenleibiaoti_gengduo;
        ImageView iv_thumb,iv_thumb_da,iv_riqiicon_da;
        LinearLayout layout_datuwen;
        TextView tv_title_ad,tv_category_ad;
        ImageView iv_thumb_ad;
        public Holder(View itemView) {
            super(itemView);
            tv_yulan =(TextView)itemView.findViewById(R.id.tv_yulan);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
            tv_cai = (TextView) itemView.findViewById(R.id.tv_cai);
            layout_txNative = (LinearLayout) itemView.findViewById(R.id.layout_txNative);
            tv_fengexian_tx = (TextView) itemView.findViewById(R.id.tv_fengexian_tx);
            layout_header=(LinearLayout)itemView.findViewById(R.id.layout_header);
            layout_fenleibiaoti=(LinearLayout)itemView.findViewById(R.id.layout_fenleibiaoti);
            layout_aritcle_witdThumb =(LinearLayout)itemView.findViewById(R.id.layout_aritcle_witdThumb);
            layout_tuwenAd = (LinearLayout)itemView.findViewById(R.id.layout_tuwenAd);
            tv_title_date = (TextView)itemView.findViewById(R.id.tv_column);
            tv_title_da = (TextView)itemView.findViewById(R.id.tv_title_da);
            tv_fengexian_di = (TextView) itemView.findViewById(R.id.tv_fengexian_di);
            tv_fenleibiaoti_gengduo = (TextView) itemView.findViewById(R.id.tv_fenleibiaoti_gengduo);
            tv_fengexian_ding = (TextView) itemView.findViewById(R.id.tv_fengexian_ding);
            tv_category_da = (TextView)itemView.findViewById(R.id.tv_category_da);
            tv_riqi_da = (TextView)itemView.findViewById(R.id.tv_riqi_da);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title_1);
            tv_title_ad = (TextView)itemView.findViewById(R.id.tv_title_ad);
            tv_category = (TextView)itemView.findViewById(R.id.tv_category_1);
            tv_category_ad = (TextView)itemView.findViewById(R.id.tv_category_ad);
            iv_thumb= (ImageView)itemView.findViewById(R.id.iv_thumb);
            iv_thumb_ad= (ImageView)itemView.findViewById(R.id.iv_thumb_ad);
            iv_thumb_da= (ImageView)itemView.findViewById(R.id.iv_thumb_da);
            iv_riqiicon_da= (ImageView)itemView.findViewById(R.id.iv_riqiicon_da);
            layout_datuwen=(LinearLayout)itemView.findViewById(R.id.layout_datuwen);
        }
    }
}
