/*
 * Binds each object in ja to a row that shows a Kechengdanci's getDanci and getJieshi text, with
 * the getDanci text hidden until the row is tapped. list_已显示 holds the getDanci strings currently
 * revealed. Binding reads that list so recycled rows show the right state, and a row tap toggles
 * both the view and the list. setData only stores the array and does not notify RecyclerView.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;

public class Adapter_danciyulan extends RecyclerView.Adapter<Adapter_danciyulan.Holder> {

    JSONArray ja;
    Context context;
    /**
     * Keyed by the getDanci text, so rows that share the same text reveal and hide together.
     */
    List<String> list_已显示 = new ArrayList<>();

    public Adapter_danciyulan(Context context) {
        this.context = context;
    }

    public void setData(JSONArray ja) {
        this.ja = ja;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_danci_yulan, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        try {

            Gson gson = new Gson();
            // If the object at this position can't be read, the catch below leaves the row showing
            // whatever a recycled holder last held.
            final Kechengdanci finalDanci = gson.fromJson(ja.getJSONObject(position).toString(), Kechengdanci.class);

            holder.tv_danci.setText(finalDanci.getDanci());
            holder.tv_jieshi.setText(finalDanci.getJieshi());

            // Both branches set visibility because holders are recycled; otherwise a reused row
            // would keep another word's state.
            if(list_已显示.contains(finalDanci.getDanci())){
                holder.tv_danci.setVisibility(View.VISIBLE);
            }else {
                holder.tv_danci.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the list at tap time rather than at bind time, so the toggle follows
                    // any change made since the row was bound.
                    if (list_已显示.contains(finalDanci.getDanci())) {
                        holder.tv_danci.setVisibility(View.INVISIBLE);
                        list_已显示.remove(finalDanci.getDanci());
                    } else {
                        holder.tv_danci.setVisibility(View.VISIBLE);
                        list_已显示.add(finalDanci.getDanci());
                    }


                }
            });

            holder.iv_fayin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hm.pronounce(finalDanci.getDanci(), context, "true");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setData has supplied an array.
        if (ja == null) return 0;
        return ja.length();
    }


    class Holder extends RecyclerView.ViewHolder {
        TextView tv_danci;
        TextView tv_jieshi;
        ImageView iv_fayin;

        public Holder(View itemView) {
            super(itemView);
            iv_fayin = (ImageView) itemView.findViewById(R.id.iv_fayin);
            tv_danci = (TextView) itemView.findViewById(R.id.tv_danci);
            tv_jieshi = (TextView) itemView.findViewById(R.id.tv_jieshi);
        }
    }

}
