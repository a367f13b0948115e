/*
 * Fills the overall ranking from a JSON array of user objects, one row per element, with the rank
 * taken as position plus one. Each row shows avatar, nickname, gender, province and city, and the
 * "point" total. A row gets a VIP badge and an orange name when AppUtils.is_vip accepts its
 * "quguanggao" value. Tapping a row opens A_userHome with that user's "qqopenid" as "userId".
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_userHome;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_userRank_zongbang extends RecyclerView.Adapter<Adapter_userRank_zongbang.Holder> {
    Context context;
    /**
     * Null until setData is called; getItemCount reports 0 in that case.
     */
    JSONArray ja_data;

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_portrait,iv_vip;
        TextView tv_nickname,tv_gender,tv_city,tv_point,tv_rank,tv_lastOperationTime;
        public Holder(View i) {
            super(i);
            iv_vip = i.findViewById(R.id.iv_vip);

            iv_portrait = (ImageView)i.findViewById(R.id.iv_portrait);
            tv_nickname = (TextView)i.findViewById(R.id.tv_nickname);
            tv_gender = (TextView)i.findViewById(R.id.tv_gender);
            tv_city = (TextView)i.findViewById(R.id.tv_city);
            tv_point = (TextView)i.findViewById(R.id.tv_point);
            tv_rank  = (TextView) i.findViewById(R.id.tv_rank);
            tv_lastOperationTime = i.findViewById(R.id.tv_lastOperationTime);
        }
    }

    public Adapter_userRank_zongbang(Context context)
    {
        this.context = context;
    }

    /**
     * Only replaces the reference, so the caller must notify the adapter for the list to redraw.
     */
    public void setData(JSONArray ja_data)
    {

        this.ja_data = ja_data;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_userrank, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Written before the try, so the number shows even when the element is not an object.
        holder.tv_rank.setText(String.valueOf(position+1));
        try {
            final JSONObject j = ja_data.getJSONObject(position);
            // The avatar is loaded from "figureurl" through the hm helper.
            hm.showImage(context, holder.iv_portrait, j.optString("figureurl"));
            String nickname = j.optString("nickname");
            // Empty nickname falls back to the first 10 characters of "qqopenid" plus "...". Ids
            // shorter than 10 are shown whole.
            if (nickname.equals("")) {
                try {
                    holder.tv_nickname.setText(j.optString("qqopenid").substring(0, 10) + "...");
                } catch (StringIndexOutOfBoundsException e) {
                    holder.tv_nickname.setText(j.optString("qqopenid"));
                    e.printStackTrace();
                }
            } else {
                holder.tv_nickname.setText(nickname);
            }
            holder.tv_gender.setText(j.optString("gender"));
            holder.tv_city.setText(j.optString("province") + "  " + j.optString("city"));
            // Both branches reset the badge and the name color, because holders are reused across
            // users.
            if(AppUtils.is_vip(j.optString("quguanggao"))){
                holder.iv_vip.setVisibility(View.VISIBLE);
                holder.tv_nickname.setTextColor(context.getResources().getColor(R.color.main_orange));
            }else{
                holder.iv_vip.setVisibility(View.GONE);
                holder.tv_nickname.setTextColor(Color.parseColor("#666666"));
            }
            // On every bind the time view is hidden and the points view is shown, so the row
            // always displays the total.
            holder.tv_lastOperationTime.setVisibility(View.GONE);
            holder.tv_point.setVisibility(View.VISIBLE);
            holder.tv_point.setText(j.optString("point"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_userHome.class);
                    try {
                        // Re-reads the element by the bound position at click time. If that fails,
                        // a toast is shown and the screen does not open.
                        intent.putExtra("userId",ja_data.getJSONObject(position).optString("qqopenid"));
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        hm.showToast(context,"数据错误");
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Null gives 0, so no row binds until setData supplies an array.
        return ja_data == null ? 0 : ja_data.length();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are positions, so an id names a row slot and not a user.
        return i;
    }
}
