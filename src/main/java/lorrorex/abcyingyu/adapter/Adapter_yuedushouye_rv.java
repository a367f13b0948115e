/*
 * Lists articles from a JSONArray supplied through setData, one row per element. Each row shows
 * its title_cn text and a progress of the form n/10, where n is a preference stored per article
 * id. Tapping a row starts A_article with that id as the "id" extra. Until setData is called the
 * list is empty, and setData does not refresh the list, so the caller has to notify after it.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lorrorex.abcyingyu.Activity.zhuanxiang.A_article;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_yuedushouye_rv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    JSONArray ja_data;

    Context context;

    public Adapter_yuedushouye_rv(Context context) {
        this.context = context;
    }

    public void setData(JSONArray jaData) {
        this.ja_data = jaData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yuedushouye, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null array means there is no data yet, which gives zero rows instead of a null
        // dereference.
        if (ja_data == null) {
            return 0;
        } else {
            return ja_data.length();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initItem((Holder) holder, position);
    }

    void initItem(Holder holder, int position) {
        try {
            final JSONObject obj = ja_data.getJSONObject(position);
            // optString gives "" for a missing key, so the row still binds.
            final String id = obj.optString("id");
            holder.tv_biaoti.setText(obj.optString("title_cn"));

            // The count is kept per article under the prefix plus id and defaults to "0", so an
            // unopened article shows "0/10".
            String pre = hm.getPreference(context, "深度学习次数" + id, "0");

            holder.tv_jindu.setText(pre + "/10");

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
            // getJSONObject throws when the element is not an object. The row then keeps the views
            // and listener it had before.
            e.printStackTrace();
        }


    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_biaoti;
        TextView tv_jindu;

        public Holder(View itemView) {
            super(itemView);
            tv_biaoti = (TextView) itemView.findViewById(R.id.tv_biaoti);
            tv_jindu = (TextView) itemView.findViewById(R.id.tv_jindu);
        }
    }
}
