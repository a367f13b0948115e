/*
 * Lists the "mingcheng" field of each object in ja and colours one row orange: the row whose index
 * matches a position read through hm.getPreference, with "0" as the default. A tap stores the
 * tapped index under that same key, passes it as a string to callback_点击pos, then refreshes every
 * row so the highlight moves. f_显示进度 separately builds "studied/total" text for a given id from
 * two stored JSON arrays.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONObject;

public class Adapter_shouye_dafenlei extends RecyclerView.Adapter<Adapter_shouye_dafenlei.Holder> {

    JSONArray ja;
    JSONArray ja_cishu;
    Context context;
    /**
     * Receives the tapped index as a decimal string, e.g. "2".
     */
    Callback_String callback_点击pos;

    public Adapter_shouye_dafenlei(Context context, Callback_String callback_点击pos) {
        this.context = context;
        this.callback_点击pos = callback_点击pos;
    }

    public void setData(JSONArray ja) {
        this.ja = ja;
    }

    public void setData_xuexicishu(JSONArray ja_cishu) {
        this.ja_cishu = ja_cishu;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shouye_dafenlei, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int i) {

        try {
            JSONObject jo = ja.getJSONObject(i);

            holder.tv.setText(jo.optString("mingcheng"));

            // highlight the last selected category
            String str_position = hm.getPreference(context, "\u4e0a\u6b21\u4f4d\u7f6e_\u9996\u9875_\u5927\u5206\u7c7b", "0");
            // A stored value that isn't a number throws here; the catch below leaves the name set
            // but the colour unchanged.
            int int_position = Integer.valueOf(str_position);
            if(i == int_position){
                holder.tv.setTextColor(context.getResources().getColor(R.color.orange));
            }else {
                holder.tv.setTextColor(context.getResources().getColor(R.color._33));
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before the callback and the refresh, so rebinding reads
                    // the new position.
                    hm.setPreference(context, "\u4e0a\u6b21\u4f4d\u7f6e_\u9996\u9875_\u5927\u5206\u7c7b", String.valueOf(i));
                    callback_点击pos.call(String.valueOf(i));
                    // A full refresh is needed because the previously highlighted row must also go
                    // back to the default colour.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void f_显示进度(String id, TextView tv) {
        // Key combines User's getOpenId result and the id.
        String jsonText = hm.getPreference(context, "abc_get_xuexicishu" + User.getInstance(context).getOpenId() + "_" + id, "");

        try {
            JSONArray jaList = new JSONArray(jsonText);
            // Only the first object of the stored array is read.
            JSONObject jo = jaList.getJSONObject(0);


            // Each counter defaults to "0" when missing, so an absent key adds nothing; a
            // non-numeric value throws and the text becomes "-".
            String str_lijupipei = jo.optString("lijupipei", "0");
            String str_dancipipei = jo.optString("dancipipei", "0");
            String str_dancixuexi = jo.optString("dancixuexi", "0");
            String str_dancipinxie = jo.optString("dancipinxie", "0");
            String str_lijupinxie = jo.optString("lijupinxie", "0");
            int int_总的学习次数 = Integer.valueOf(str_lijupipei)
                    + Integer.valueOf(str_dancipipei)
                    + Integer.valueOf(str_dancixuexi)
                    + Integer.valueOf(str_dancipinxie)
                    + Integer.valueOf(str_lijupinxie);


            // The total comes from a separate stored array for the same id; only its length is
            // used.
            String danci_jsonText = hm.getPreference(context, "abc_getDanyuandanci" + id, "");
            JSONArray ja = new JSONArray(danci_jsonText);
            int int_总的单词数量 = ja.length();

            // Example: counters 2, 3, 1, 0, 4 sum to 10, and a 20-entry array gives "10/20".
            tv.setText(int_总的学习次数 + "/" + int_总的单词数量);


        } catch (Exception e) {
            // Any failure, such as stored text that isn't a JSON array, an empty first array or a
            // bad number, shows "-" instead of a count.
            e.printStackTrace();
            tv.setText("-");
        }

    }


    @Override
    public int getItemCount() {
        if (ja == null) return 0;
        return ja.length();
    }


    class Holder extends RecyclerView.ViewHolder {
        TextView tv;

        public Holder(View itemView) {

            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

}
