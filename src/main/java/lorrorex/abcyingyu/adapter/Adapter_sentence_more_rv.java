/*
 * Binds a JSONArray of sentence objects into a RecyclerView, showing the en text in MyApp.font and
 * an image fetched by id. Tapping a row opens A_juzixiangqing with the whole object passed as a
 * JSON string under json. setData only replaces the reference, so the caller must notify the
 * adapter afterwards.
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

import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_juzixiangqing;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_sentence_more_rv extends RecyclerView.Adapter<Adapter_sentence_more_rv.Holder>{
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sentence,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        try {
            // getJSONObject throws for an entry that is not an object; the catch only logs, so the
            // holder keeps the text, image and listener of the row it showed before.
            final JSONObject item = data.getJSONObject(position);
            String en = item.optString("en");
            final String id = item.optString("id");
            holder.tv_en.setText(en);
            hm.showImage_fromBCE(holder.iv,id,"@w_200");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_juzixiangqing.class);
                    // The full object is serialized, so the detail screen gets every field, not
                    // just en and id.
                    intent.putExtra("json", item.toString());
                    context.startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Null until setData runs; reported as 0 rows.
        if(data==null){
            return 0;
        }else {
            return data.length();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        LinearLayout layout_txNative;
        TextView tv_fengexian_tx;
        TextView tv_en;
          ImageView iv;

        public Holder(View itemView) {
            super(itemView);

            layout_txNative = (LinearLayout) itemView.findViewById(R.id.layout_txNative);
            tv_fengexian_tx = (TextView) itemView.findViewById(R.id.tv_fengexian_tx);
            tv_en=(TextView)itemView.findViewById(R.id.tv_en);
            // The font is applied once when the holder is created, since every row uses the same
            // typeface.
            tv_en.setTypeface(MyApp.font);
              iv= (ImageView)itemView.findViewById(R.id.iv);

        }
    }
        JSONArray data;
        Context context;
        LayoutInflater inflater;
        public Adapter_sentence_more_rv(Context context)
        {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }
        public void setData(JSONArray data)
        {
            this.data = data;
        }

}
