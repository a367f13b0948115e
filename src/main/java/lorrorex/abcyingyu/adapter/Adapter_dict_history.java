/*
 * Lists looked-up words with their meanings, with the last array entry first, followed by one
 * extra row that acts as a clear-history button. Both kinds of row report through the single
 * callback given to setData: a word row passes its word and the last row passes "command:clear". A
 * null or empty array gives no rows at all, so the clear row appears only when there is history.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_dict_history extends RecyclerView.Adapter<Adapter_dict_history.Holder> {


    JSONArray ja_data;
    Context context;
    Callback_String callback_string;

    public Adapter_dict_history(Context context) {
        this.context = context;
    }

    public void setData(JSONArray ja_data, Callback_String callback_string) {
        this.ja_data = ja_data;
        this.callback_string = callback_string;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater i_inflater = LayoutInflater.from(context);
        View view = i_inflater.inflate(R.layout.item_dict_history_word, viewGroup, false);

        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        // Index of the extra last row; array entries fill positions 0 to baseCount - 1.
        int baseCount = getItemCount() - 1;
        if (position == baseCount) {
            //显示清空按钮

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

        // Maps list position to array index in reverse: with three entries baseCount is 3, so
        // position 0 reads index 2 and position 2 reads index 0.
        position = baseCount - position - 1;
        JSONObject json;
        try {

            json = ja_data.getJSONObject(position);

            String danci = json.optString("danci");
            String jieshi = json.optString("jieshi");

            holder.tv_danci.setText(danci);
            // Restores the colour saved when the holder was built, since a reused holder may last
            // have shown the red clear row.
            holder.tv_danci.setTextColor(holder.danciColors);
            holder.tv_jieshi.setText(jieshi);


            System.err.println("danci:" + danci);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (callback_string != null) {
                        // Sends the text shown in the row, which is the "danci" value bound above.
                        callback_string.call(holder.tv_danci.getText().toString());
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (ja_data == null || ja_data.length() == 0) {
            return 0;
        }

        // One more than the array length, to make room for the clear row.
        return ja_data.length() + 1;
    }




    class Holder extends RecyclerView.ViewHolder {

        TextView tv_danci, tv_jieshi;
        /**
         * The word view's original text colours, saved before any red is applied.
         */
        ColorStateList danciColors;
        public Holder(View v) {
            super(v);

            tv_danci = (TextView) v.findViewById(R.id.tv_danci);
            danciColors = tv_danci.getTextColors();
            tv_jieshi = (TextView) v.findViewById(R.id.tv_jieshi);

        }


    }
}
