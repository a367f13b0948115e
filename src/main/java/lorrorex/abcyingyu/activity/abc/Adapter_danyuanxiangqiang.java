/*
 * Shows each object in ja as a Kechengdanci row with getDanci and getJieshi text, hiding the
 * getDanci text until the row is tapped. list_已显示 holds the revealed getDanci strings. Binding
 * restores visibility from it, and a row tap toggles the view and the list together.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import lorrorex.abcyingyu.R;

import org.json.JSONArray;
import org.json.JSONException;

public class Adapter_danyuanxiangqiang extends RecyclerView.Adapter<Adapter_danyuanxiangqiang.Holder> {

    JSONArray ja;
    Context context;
    /**
     * Keyed by getDanci text, so duplicate words share one revealed state. It is never cleared, so
     * reveals survive a later setData.
     */
    List<String> list_已显示 = new ArrayList<>();

    public Adapter_danyuanxiangqiang(Context context) {
        this.context = context;
    }

    public void setData(JSONArray ja) {
        this.ja = ja;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_danyuanxiangqing, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int i) {

        try {


            Gson gson = new Gson();
            // If reading fails, the catch below skips the binding and the row keeps a recycled
            // holder's old text.
            final Kechengdanci finalDanci = gson.fromJson(ja.getJSONObject(i).toString(), Kechengdanci.class);

            holder.tv_danci.setText(finalDanci.getDanci());
            holder.tv_jieshi.setText(finalDanci.getJieshi());

            // Both cases are set explicitly so a recycled holder doesn't carry another word's
            // visibility.
            if(list_已显示.contains(finalDanci.getDanci())){
                holder.tv_danci.setVisibility(View.VISIBLE);
            }else {
                holder.tv_danci.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked at tap time, so the toggle matches the current state,
                    // not the state at bind time.
                    if (list_已显示.contains(finalDanci.getDanci())) {
                        holder.tv_danci.setVisibility(View.INVISIBLE);

                        list_已显示.remove(finalDanci.getDanci());
                    } else {
                        holder.tv_danci.setVisibility(View.VISIBLE);

                        list_已显示.add(finalDanci.getDanci());
                    }


                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // No rows until setData provides an array.
        if (ja == null) return 0;
        return ja.length();
    }


    class Holder extends RecyclerView.ViewHolder {
        TextView tv_danci;
        TextView tv_jieshi;

        public Holder(View itemView) {
            super(itemView);
            tv_danci = (TextView) itemView.findViewById(R.id.tv_danci);
            tv_jieshi = (TextView) itemView.findViewById(R.id.tv_jieshi);
        }
    }

}
