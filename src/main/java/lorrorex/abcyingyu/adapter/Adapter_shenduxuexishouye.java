/*
 * Shows a fixed header followed by one row per JSON object in a RecyclerView; the header takes
 * position 0, so the row at position p reads array index p-1. Each row shows the title, the cishu
 * and wanchengrenshu values and an image fetched by id, and tapping it opens A_article_renwu with
 * that id. getItemCount always counts the header, so even a null array yields one row.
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
import lorrorex.abcyingyu.activity.A_article_renwu;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_shenduxuexishouye extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids; onCreateViewHolder and onBindViewHolder both compare against them.
     */
    int type_header=0,type_item=1;
    @Override
    public int getItemViewType(int position) {

            //第一项是头部
            if (position == 0) {
                return type_header;
            }
            return type_item;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType== type_header) {
            View view= LayoutInflater.from(context).inflate(R.layout.header_shenduxuexishouye,parent,false);
            Header header =new Header(view);
            return header;
        }
        View view=LayoutInflater.from(context).inflate(R.layout.item_shenduxuexishouye,parent,false);
        Holder holder  = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header layout is static, so nothing is bound for it.
        if (getItemViewType(position) != type_header) {
            initItem((Holder) holder, position);
        }
    }
    void initItem(Holder holder, int position){
        JSONObject item = null;
        try {
            // Shift by one for the header: position 1 reads index 0, position 3 reads index 2.
            item = ja_data.getJSONObject(position-1);
            final String  id =item.optString("id");
            // Both values fall back to the string 0 when the key is missing.
            String  jindu =item.optString("cishu","0");
            String just =item.optString("wanchengrenshu","0");
            holder.tv_biaoti.setText(item.optString("title_cn"));

            holder.tv_jindu.setText(jindu);
            // e.g. wanchengrenshu 12 is shown as 12人完成.
            holder.tv_wanchengrenshu.setText(just+"人完成");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.setClass(context, A_article_renwu.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });

            hm.showImage_fromBCE(holder.iv,id,"@w_600");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // The header row is always counted: null data gives 1, an array of 4 gives 5.
        if(ja_data==null){
            return 1;
        }else {
            return ja_data.length()+1;
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_biaoti;
        TextView tv_jindu;
        TextView tv_wanchengrenshu;
        public Holder(View itemView) {
            super(itemView);
            iv=(ImageView)itemView.findViewById(R.id.iv);
            tv_biaoti=(TextView)itemView.findViewById(R.id.tv_biaoti);
            tv_jindu=(TextView)itemView.findViewById(R.id.tv_jindu);
            tv_wanchengrenshu=(TextView)itemView.findViewById(R.id.tv_wanchengrenshu);
        }
    }

    /**
     * Holds no view references because onBindViewHolder never binds the header.
     */
    class Header extends RecyclerView.ViewHolder {

            public Header(View view) {
                super(view);

        }
    }
    Context context;
    public Adapter_shenduxuexishouye(Context context){
        this.context=context;
    }
    JSONArray ja_data;
    public void setData(JSONArray ja_data){
        this.ja_data=ja_data;
    }
}
