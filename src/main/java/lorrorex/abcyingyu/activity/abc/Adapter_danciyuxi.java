/*
 * Binds each object in ja to a row showing a Word's getDanci and get音标 text, plus the object's
 * "zhuanxiangshiyi" field, and always adds one blank row after the last entry. When
 * hm.getPreference returns "true" for the fixed key, the explanation starts hidden: the first tap
 * reveals it and records the word in v_已显示, and a later tap passes the row's position to
 * callback_第几个. For any other value the explanation is always shown and every tap goes to the
 * callback. f_处理显示 holds the visibility rule that both binding and tapping use.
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
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONObject;

public class Adapter_danciyuxi extends RecyclerView.Adapter<Adapter_danciyuxi.Holder> {

    JSONArray ja;
    Context context;
    Callback_String callback_第几个;
    /**
     * getDanci strings whose explanation has been revealed; getItemCount replaces it with an empty
     * list on every call.
     */
    List<String> v_已显示 = new ArrayList<>();

    public Adapter_danciyuxi(Context context) {
        this.context = context;
    }

    /**
     * The callback must be set before any word row is tapped, since tap handlers call it without a
     * null check.
     */
    public void setData(JSONArray ja, Callback_String callback_第几个) {
        this.ja = ja;
        this.callback_第几个 = callback_第几个;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_danciyuxi, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // This index exists only because getItemCount adds one. All four views are hidden, and a
        // no-op listener replaces any listener left from a recycled word row.
        if (position == ja.length()) {  // extra blank row at the end of the list
            holder.tv_danci.setVisibility(View.INVISIBLE);
            holder.tv_jieshi.setVisibility(View.INVISIBLE);
            holder.iv_fayin.setVisibility(View.INVISIBLE);
            holder.tv_yinbiao.setVisibility(View.INVISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {

            // Restores visibility, since this holder may last have been used for the blank row.
            holder.tv_danci.setVisibility(View.VISIBLE);
            holder.tv_jieshi.setVisibility(View.VISIBLE);
            holder.iv_fayin.setVisibility(View.VISIBLE);
            holder.tv_yinbiao.setVisibility(View.VISIBLE);

            try {

                JSONObject jo = ja.getJSONObject(position);
                final Word word = new Gson().fromJson(jo.toString(), Word.class);

                holder.tv_danci.setText(word.getDanci());
                holder.tv_yinbiao.setText(word.get音标(context));
                // Read straight from the JSON with optString, so a missing field does not throw.
                holder.tv_jieshi.setText(jo.optString("zhuanxiangshiyi"));
                f_处理显示(word, holder);

                holder.iv_fayin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hm.pronounce(word.getDanci(), context, "true");
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hm.getPreference(context, "\u76ee\u5f552-\u9690\u85cf\u89e3\u91ca", "true").equals("true")) {
                            if (v_已显示.contains(word.getDanci())) {
                                // position was captured when the row was bound, so the callback
                                // gets the adapter index as a decimal string, e.g. "3".
                                callback_第几个.call(String.valueOf(position));
                            } else {
                                v_已显示.add(word.getDanci());
                                f_处理显示(word, holder);
                            }
                        } else {
                            callback_第几个.call(String.valueOf(position));
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * If the value is "true", the explanation shows only for words in v_已显示; for any other value
     * it always shows.
     */
    void f_处理显示(Word word, Holder holder) {
        if (hm.getPreference(context, "\u76ee\u5f552-\u9690\u85cf\u89e3\u91ca", "true").equals("true")) {
            if (v_已显示.contains(word.getDanci())) {
                holder.tv_jieshi.setVisibility(View.VISIBLE);
            } else {
                holder.tv_jieshi.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_jieshi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Because the list is cleared here, a revealed explanation is hidden again the next time
        // the row is bound after RecyclerView asks for the count.
        v_已显示 = new ArrayList<>();
        if (ja == null) return 0;
        // Example: 5 entries give 6 rows, and position 5 is the blank row.
        return ja.length() + 1; // +1 for the blank row at the end
    }


    class Holder extends RecyclerView.ViewHolder {

        int layout = R.layout.item_danciyuxi;
        TextView tv_danci;
        ImageView iv_fayin;
        TextView tv_yinbiao;
        TextView tv_jieshi;

        public Holder(View itemView) {
            super(itemView);

            iv_fayin = (ImageView) itemView.findViewById(R.id.iv_fayin);
            tv_danci = (TextView) itemView.findViewById(R.id.tv_danci);
            tv_yinbiao = (TextView) itemView.findViewById(R.id.tv_yinbiao);
            tv_jieshi = (TextView) itemView.findViewById(R.id.tv_jieshi);
        }
    }

}
