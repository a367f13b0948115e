/*
 * Fills a ranking list from a JSON array of user objects, one row per object in array order, with
 * the rank number taken from the row position. setData supplies both the array and a which string
 * that chooses the duration field shown: "rishichang" for "ribang", "zhoushichang" for "zhoubang",
 * "leijishichang" for "zongbang". The "touxiangurl" value is passed with the row's image view to
 * hm.showImage, and nickname, gender, province and city fill the text views.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_paihangbang extends RecyclerView.Adapter<Adapter_paihangbang.Holder>{

    Context context;
    JSONArray ja_data;
    String which;
    public Adapter_paihangbang(Context context) {
        this.context = context;
    }

    /**
     * Call before the list is bound: which must be non-null at bind time, because onBindViewHolder
     * calls equals on it.
     */
    public void setData(JSONArray ja_data,String which){
        this.ja_data = ja_data;
        this.which = which;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_paihangbang,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Rank is position plus one, so the first array entry shows "1".
        holder.tv_rank.setText(String.valueOf(position+1));
        try {

            JSONObject jo = ja_data.getJSONObject(position);
            String url = jo.optString("touxiangurl");
            hm.showImage(holder.iv_portrait,url);

            String nickname = jo.optString("nicheng");
            holder.tv_nickname.setText(nickname);

            holder.tv_gender.setText(jo.optString("xingbie"));

            // Province and city are joined with two spaces; a missing key contributes "" through
            // optString, leaving the other part with trailing or leading spaces.
            String city = jo.optString("shengfen")+"  "+jo.optString("chengshi");
            holder.tv_city.setText(city);

            // A which value matching none of the three leaves tv_point untouched, so a recycled
            // row keeps the duration from its previous binding.
            if (which.equals("ribang")){
                holder.tv_point.setText(jo.optString("rishichang"));//全站日榜，时长
            } else 
            if (which.equals("zhoubang")){
                holder.tv_point.setText(jo.optString("zhoushichang"));//全站周榜，时长
            } else 
            if (which.equals("zongbang")){
                holder.tv_point.setText(jo.optString("leijishichang"));//全站总榜，时长
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (ja_data == null){
            return 0;
        }
        return ja_data.length();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder{
        ImageView iv_portrait;
        TextView tv_nickname;
        TextView tv_gender;
        TextView tv_city;
        TextView tv_point;
        TextView tv_rank;//排名
        TextView tv_lastOperationTime;
        public Holder(View itemView) {
            super(itemView);
            iv_portrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_gender = (TextView) itemView.findViewById(R.id.tv_gender);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_point = (TextView) itemView.findViewById(R.id.tv_point);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            tv_lastOperationTime = (TextView) itemView.findViewById(R.id.tv_lastOperationTime);
        }
    }

}
