/*
 * Renders a feedback conversation as a RecyclerView list, with one message per JSON object showing
 * its text, timestamp and sender label. The sender is chosen from the "contact" field. The array
 * is handed over through setData, and the owner must then refresh the list itself.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_feedback extends RecyclerView.Adapter<Adapter_feedback.Holder> {

    Context context;
    JSONArray ja;

    public Adapter_feedback(Context context) {
        this.context = context;
    }

    public void setData(JSONArray ja) {
        this.ja = ja;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_feeback, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            JSONObject o = ja.getJSONObject(position);
            String content = o.optString("content");
            // Every ".0" in the timestamp is removed, so a value such as "12:30:45.0" is shown as
            // "12:30:45".
            String date = o.optString("operationtime").replace(".0", "");


            // A "contact" of exactly "1" marks a message from the app side and labels it with the
            // app_name string. Any other value, including a missing field, gets the label for the
            // user.
            if (o.optString("contact").equals("1")) {
                holder.tv_name.setText(context.getString(R.string.app_name) + "：");
            } else {
                holder.tv_name.setText("您：");
            }
            holder.tv_content.setText(content);
            holder.tv_date.setText(date);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (ja == null) {
            return 0;
        } else {
            return ja.length();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_date;
        TextView tv_content;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
