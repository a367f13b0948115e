/*
 * Binds a JSONArray of word objects to rows showing each object's "danci" text, and reports taps
 * through the Callback_String given at construction.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;

/**
 * Word list of the study screen, one row per word. A tap passes the row position to the callback
 * as a string, e.g. "3".
 */
public class Adapter_dancimulu extends RecyclerView.Adapter<Adapter_dancimulu.Holder> {

    Context context;
    Callback_String callback;
    JSONArray ja;

    public Adapter_dancimulu(Context context, Callback_String callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Does not notify the adapter; callers must call notifyDataSetChanged after it.
     */
    public void setData(JSONArray ja) {
        this.ja = ja;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dancimulu, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        // Before setData is called the list shows no rows.
        if (ja == null) return 0;
        return ja.length();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.tv_danci.setText(ja.optJSONObject(position).optString("danci"));
        // The listener is set again on each bind, so a recycled row reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position goes out as decimal text, and the callback must parse it back to
                // index the same array.
                callback.call(String.valueOf(position));
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_danci;

        public Holder(View itemView) {
            super(itemView);
            tv_danci = (TextView) itemView.findViewById(R.id.tv_danci);
        }
    }
}
