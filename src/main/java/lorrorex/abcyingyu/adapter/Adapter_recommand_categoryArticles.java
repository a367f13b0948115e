/*
 * Lists article JSON objects in a RecyclerView, one row per object, with title, category and a
 * thumbnail fetched by articleId; tapping a row opens A_article with that id. setData stores the
 * list. When AppUtils holds ad positions, setData also maps each configured position inside the
 * list to an index into AppUtils.ja_taobaoAd. It does this by advancing the shared
 * AppUtils.taobaoAdCursor, so a later setData call continues from where this one stopped.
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

import java.util.ArrayList;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_recommand_categoryArticles extends RecyclerView.Adapter<Adapter_recommand_categoryArticles.Holder>
{
    /**
     * Null until setData runs; getItemCount reports 0 rows for null.
     */
    List<JSONObject> data;
    Context context;
    private List<Integer> liebiaoweizhi;

    public Adapter_recommand_categoryArticles(Context context)
    {
        this.context = context;
    }

    /**
     * Stores the list. When AppUtils.ja_taobaoAdPosition is set, it also gives each listed position that
     * falls inside the list an index into AppUtils.ja_taobaoAd. The shared AppUtils.taobaoAdCursor moves forward
     * by one for each matched position. data must be non-null in that case, or data.size() throws.
     */
    public void setData(List<JSONObject> data)
    {
        this.data = data;
        if(AppUtils.ja_taobaoAdPosition!=null)
        {
            try {
                ////////初始化淘宝广告的标志///////////
                liebiaoweizhi = new ArrayList<Integer>();
                for (int i = 0; i < AppUtils.ja_taobaoAdPosition.length(); i++) {
                    // getInt throws JSONException for an entry that is not a number, which jumps
                    // to the catch and leaves adCursor as it was before this call.
                    liebiaoweizhi.add(AppUtils.ja_taobaoAdPosition.getInt(i));
                }

                ////setData 如何将0索引给记录下来
                adCursor = new int[liebiaoweizhi.size()];//存储所有索引
                for (int i = 0; i < data.size(); i++) {
                    if (liebiaoweizhi.contains(i)) {
                        // The cursor advances before it is stored and wraps to 0 at the ad count:
                        // with 3 ads and a cursor of 2, the next match gives 3, which resets to 0.
                        // ja_taobaoAd must be non-null whenever a position matches.
                        AppUtils.taobaoAdCursor++;
                        if (AppUtils.taobaoAdCursor >= AppUtils.ja_taobaoAd.length()) {
                            AppUtils.taobaoAdCursor = 0;
                        }

                        // indexOf finds the first occurrence, so a position listed twice fills
                        // only its first slot.
                        adCursor[liebiaoweizhi.indexOf(i)]= AppUtils.taobaoAdCursor;
                    }
                }
                // Saves the final cursor as a string under taobaoAdCursor, even when no position
                // matched.
                hm.setPreference(context,"taobaoAdCursor",String.valueOf(AppUtils.taobaoAdCursor));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article_with_taobao,parent,false);
        return new Holder(view);
    }
    @Override
    public void onBindViewHolder(Holder holder, int position)
    {
        final JSONObject item = data.get(position);
        holder.tv_title.setText(item.optString("title_cn"));
        holder.tv_category.setText(item.optString("category_cn"));
        hm.showImage_fromBCE(holder.iv_thumb,item.optString("articleId"),"@w_150");


        //////////////点击后
        holder.layout_aritcle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent();//为了跳转
                intent.setClass(context,A_article.class);
                intent.putExtra("id",item.optString("articleId"));
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount()
    {
        if (data == null)
            return 0;
        return data.size();
    }
    class Holder extends RecyclerView.ViewHolder
    {
        LinearLayout layout_aritcle;
        TextView tv_title_date,tv_title,tv_category;
        ImageView iv_thumb;
        public Holder(View itemView)
        {
            super(itemView);
            layout_aritcle=(LinearLayout)itemView.findViewById(R.id.layout_aritcle);
            tv_title_date = (TextView)itemView.findViewById(R.id.tv_column);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title_1);
            tv_category = (TextView)itemView.findViewById(R.id.tv_category_1);
            iv_thumb = (ImageView)itemView.findViewById(R.id.iv_thumb);

        }
    }

    /**
     * Ad index per configured position, filled by setData; null until setData runs with ad
     * positions set.
     */
    int[] adCursor;
}
