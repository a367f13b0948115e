/*
 * Lists chapters from a JSON array as rows with each chapter's "title_cn", a count out of 20 from
 * Cache.get翻译次数, and a marker on the row whose id matches the value stored under "翻译进度". The owner
 * supplies the array through setData_chapter. A tap opens A_fanyixiangqing with the chapter's "id"
 * and then writes that id back under "翻译进度", which moves the marker to the chapter opened last.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lorrorex.abcyingyu.Activity.zhuanxiang.A_fanyixiangqing;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.commonMethod.Cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_fanyishouye_rv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    JSONArray ja_chapter;

    public Adapter_fanyishouye_rv(Context context) {
        this.context = context;
    }

    /**
     * Only keeps the reference and does not notify the adapter, so the caller must trigger a
     * refresh after replacing the array.
     */
    public void setData_chapter(JSONArray ja_chapter) {
        this.ja_chapter = ja_chapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fanyishouye_rv, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder holder1 = (Holder) holder;

        // Reset on every bind because holders are recycled: without it, a row that once showed the
        // marker would keep it after being bound to another chapter.
        holder1.tv_shangci.setVisibility(View.GONE);//用于表示上次的进度
        try {
            JSONObject jo = ja_chapter.getJSONObject(position);
            holder1.tv_title.setText(jo.optString("title_cn"));
            final String id = jo.optString("id");

            String lastId = hm.getPreference(context,"翻译进度","");
            // With the default "" no row is marked; a row is marked only when its id equals the
            // stored value exactly.
            if (!lastId.equals("")){
                if (lastId.equals(id)){
                    holder1.tv_shangci.setVisibility(View.VISIBLE);
                }
            }

            String cishu = Cache.get翻译次数(context,id);
            // A count of "3", for example, shows as "3/20".
            holder1.tv_jindu.setText(cishu+"/20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener looks the chapter up again at click time from the position captured at
        // bind. The id is stored after startActivity, so rows already on screen only show the new
        // marker once they are bound again.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, A_fanyixiangqing.class);
                try {
                    JSONObject jo = ja_chapter.getJSONObject(position);
                    String id = jo.optString("id");
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                    hm.setPreference(context,"翻译进度",id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setData_chapter is called the array is null, and the list is empty.
        if (ja_chapter == null) {
            return 0;
        }
        return ja_chapter.length();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_jindu;
        TextView tv_shangci;

        public Holder(View itemView) {
            super(itemView);
            tv_jindu = (TextView) itemView.findViewById(R.id.tv_jindu);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_shangci = (TextView) itemView.findViewById(R.id.tv_shangci);
        }
    }
}
