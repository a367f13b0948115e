/*
 * Fills the weekly ranking from one JSON object holding two arrays matched by index. "xinxi" holds
 * each user's profile and "jifen" holds each user's score. setData splits the object into two
 * fields, getItemCount sizes the list from the score array, and onBindViewHolder reads the profile
 * and the "jf_zhou" score at the same position. Rows show rank, avatar, nickname, gender, location
 * and VIP marking, and a tap opens A_userHome for that row's "qqopenid".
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

/**
 * 周榜
 */
public class Adapter_userRank_zhoubang extends RecyclerView.Adapter<Adapter_userRank_zhoubang.Holder> {
    Context context;
    /**
     * Both arrays must have the same order, because each row takes its profile from ja_xinxi and
     * its score from ja_jifen at one shared index.
     */
    JSONArray ja_xinxi,ja_jifen;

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

    public Adapter_userRank_zhoubang(Context context)
    {
        this.context = context;
    }

    /**
     * Reads "jifen" first. If either key is missing or is not an array, the exception is printed
     * and any field not yet assigned keeps its previous value. The caller must still notify the
     * adapter.
     */
    public void setData(JSONObject json)
    {
        try {
            this.ja_jifen = json.getJSONArray("jifen");
            this.ja_xinxi = json.getJSONArray("xinxi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_userrank, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Set before the JSON reads, so the rank number shows even when the profile cannot be
        // read.
        holder.tv_rank.setText(String.valueOf(position+1));
        try {
            final JSONObject j = ja_xinxi.getJSONObject(position);
            hm.showImage(context, holder.iv_portrait, j.optString("figureurl"));
            String nickname = j.optString("nickname");
            if (nickname.equals("")) {
                try {
                    // Falls back to the first 10 characters of "qqopenid" plus "...". Shorter ids
                    // are shown whole.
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
            // Both branches set badge visibility and name color, so a recycled holder does not
            // keep another user's VIP look.
            if(AppUtils.is_vip(j.optString("quguanggao"))){
                holder.iv_vip.setVisibility(View.VISIBLE);
                holder.tv_nickname.setTextColor(context.getResources().getColor(R.color.main_orange));
            }else{
                holder.iv_vip.setVisibility(View.GONE);
                holder.tv_nickname.setTextColor(Color.parseColor("#666666"));
            }
            // This list always shows points, so on every bind the time view is hidden and the
            // points view is shown.
            holder.tv_lastOperationTime.setVisibility(View.GONE);
            holder.tv_point.setVisibility(View.VISIBLE);
            // If this read fails, control goes to the outer catch after the profile fields are
            // filled, and the click listener below is not set on that bind.
            holder.tv_point.setText(ja_jifen.getJSONObject(position).optString("jf_zhou"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_userHome.class);
                    try {
                        // Looks the id up again at click time by the bound position, so it follows
                        // whatever ja_xinxi holds then. If the read fails, a toast is shown
                        // instead.
                        intent.putExtra("userId",ja_xinxi.getJSONObject(position).optString("qqopenid"));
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
        // Counts the score array, so ja_xinxi needs at least as many elements for every row to
        // bind.
        return ja_jifen == null ? 0 : ja_jifen.length();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just positions, not user ids.
        return i;
    }
}
