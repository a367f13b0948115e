/*
 * Binds a JSON array of book entries to a RecyclerView of item_book rows. Each row shows the
 * entry's title_cn and chapterCount, and hands the entry's id with "@w_200" to
 * hm.showImage_fromBCE. The owner builds the adapter with a Context and then calls setData; until
 * then getItemCount reports zero rows. Tapping a row re-reads the entry at the row's current
 * adapter position. It saves that entry's JSON text under a preference key built from its id, then
 * starts A_zhuanjixiangqing with the id as the "id" extra.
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
import lorrorex.abcyingyu.activity.A_zhuanjixiangqing;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_fenleizhuanjiliebiao extends RecyclerView.Adapter<Adapter_fenleizhuanjiliebiao.Holder>{
    JSONArray data;
    Context context;

    public Adapter_fenleizhuanjiliebiao(Context context){
        this.context=context;
    }
    /**
     * Only swaps the reference; the RecyclerView shows the new array only after the caller
     * notifies the adapter of the change.
     */
    public void setData(JSONArray data){
        this.data=data;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_book,parent,false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        try {

            // optString yields the element's JSON text, which is parsed again here, so an element
            // stored as a JSONObject or as a JSON string both work. A missing index gives an empty
            // string, which fails to parse; the exception is printed and the row keeps whatever
            // its recycled views last showed.
            JSONObject jo=new JSONObject(data.optString(holder.getAdapterPosition()));
            String title=jo.optString("title_cn");
            String chapterCount=jo.optString("chapterCount");
            String id=jo.optString("id");


            holder.tv_chapterCount.setText("章节："+chapterCount);
            hm.showImage_fromBCE(holder.iv_thumb,id,"@w_200");
            holder.tv_title.setText(title);


            // The listener does not capture the bound entry; it looks up the position at tap time,
            // so it follows the row after items move. A row with no adapter position makes
            // getString throw, and the tap does nothing beyond printing the exception.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    try {
                        JSONObject jsonObject=new JSONObject(data.getString(holder.getAdapterPosition()));
                        intent.setClass(context, A_zhuanjixiangqing.class);
                        String id=jsonObject.getString("id");
                        intent.putExtra("id",id);
                        // Saved before the activity starts and keyed per book: an id of "42" is
                        // stored under "bookInfo_42".
                        hm.setPreference(context,"bookInfo_"+id,jsonObject.toString());

                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if(data==null) return 0;
        return data.length();
    }
    class Holder extends  RecyclerView.ViewHolder{
        ImageView iv_thumb;
        TextView tv_title;
        TextView tv_chapterCount;
        TextView tv_fengexian_tx;
        LinearLayout layout_txNative;
        public Holder(View view){
            super(view);

            iv_thumb=view.findViewById(R.id.iv_thumb);
            tv_title=view.findViewById(R.id.tv_title);
            tv_chapterCount=view.findViewById(R.id.tv_chapterCount);
            tv_fengexian_tx=view.findViewById(R.id.tv_fengexian_tx);
            layout_txNative=view.findViewById(R.id.layout_txNative);

        }
    }
}
