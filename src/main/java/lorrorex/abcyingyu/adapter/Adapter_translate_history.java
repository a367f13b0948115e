/*
 * Lists saved translation lookups, newest first, followed by one extra row that asks for the
 * history to be cleared. Each array element holds a "danci" and a "jieshi" string. Every tap goes
 * to the Callback_String given to setData: a word row passes its word text, and the extra row
 * passes "command:clear". The caller decides what each of these means.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_translate_history extends RecyclerView.Adapter<Adapter_translate_history.Holder> {
    Context context;
    JSONArray ja_data;
    /**
     * Receives either a tapped word or the "command:clear" string.
     */
    Callback_String callback_string;

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_danci,tv_jieshi;
        public Holder(View i) {
            super(i);
            tv_danci = i.findViewById(R.id.tv_danci);
            tv_jieshi = i.findViewById(R.id.tv_jieshi);
        }
    }

    public Adapter_translate_history(Context context)
    {
        this.context = context;
    }

    /**
     * Stores both values for binding; the caller must still notify the adapter for the list to
     * redraw.
     */
    public void setData(JSONArray ja_data,Callback_String callback_string)
    {
        this.ja_data = ja_data;
        this.callback_string = callback_string;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_dict_history_word, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // The last row is the "clear history" entry
        if(position == getItemCount()-1)
        {
            // Clears the explanation text so that a recycled word row does not leave its old text
            // under the clear entry.
            holder.tv_jieshi.setText("");
            holder.tv_danci.setText("清空记录");
            holder.tv_danci.setTextColor(Color.RED);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback_string.call("command:clear");
                }
            });
            return;
        }
        // Show the newest entries first
        int i = getItemCount()-1-position-1;
        // With 3 entries the count is 4. Position 0 reads index 2, position 2 reads index 0, and
        // position 3 is the clear row.
        try {
            JSONObject j = ja_data.getJSONObject(i);
            String danci = j.optString("danci");
            String jieshi = j.optString("jieshi");
            holder.tv_danci.setText(danci);
            // Color and line limit are set again on every word row, because a recycled holder may
            // last have been the red clear row.
            holder.tv_danci.setTextColor(Color.parseColor("#333333"));
            holder.tv_danci.setMaxLines(3);
            holder.tv_jieshi.setText(jieshi);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the word back from the view, which holds the "danci" value set above.
                    if(callback_string!=null)callback_string.call(holder.tv_danci.getText().toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // An empty array gives 0 rather than 1, so the clear row appears only when there is
        // history. Otherwise the count is the number of entries plus that row; for example, 3
        // entries give 4.
        return ja_data == null ? 0 : ja_data.length()==0 ? 0 : ja_data.length()+1;
    }

}
