/*
 * Shows chat messages from a JSON array in a RecyclerView, where each row holds two layouts: one
 * for the current user's own messages and one for everyone else's. A row shows the own layout when
 * the message's uid equals the id from User.getIns, and hides the other layout. Each message
 * carries a nickname, content, a timestamp formatted with the "HH:mm" pattern and an avatar URL
 * passed to ShowImage.fromUrl. The VIP badge comes from User.is_vip for own messages and from the
 * message's quguanggao value for everyone else's.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hmj.TimeUtils;

import java.util.Date;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.ShowImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_liaotianshi extends RecyclerView.Adapter<Adapter_liaotianshi.Holder>{
    Context context;
    JSONArray ja;
    public Adapter_liaotianshi(Context context){
        this.context=context;
    }
    public void setData(JSONArray jsonArray){
        this.ja=jsonArray;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_liaotianshi,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            JSONObject jsonObject=ja.getJSONObject(position);
            String uid=jsonObject.optString("uid");
            String neirong=jsonObject.optString("neirong");
            String shijian= TimeUtils.stampToString(jsonObject.optString("shijian"),"HH:mm");
            String nickname=jsonObject.optString("nickname");
            String figureurl=jsonObject.optString("figureurl");
            // Defaults to "0" when absent, which is never later than the current time, so the
            // badge stays hidden.
            String quguanggao=jsonObject.optString("quguanggao","0");
            String uidUser=User.getIns(context).getId();

            // Both branches set the visibility of both layouts and of their badge, because a
            // recycled holder may still carry the state of the other kind of message.
            if(uid.equals(uidUser)){
                holder.layout_wangyou.setVisibility(View.GONE);
                holder.layout_ziji.setVisibility(View.VISIBLE);
                holder.tv_nicheng_ziji.setText(nickname);
                holder.tv_shijian_ziji.setText(shijian);
                holder.tv_neirong_ziji.setText(neirong);
                ShowImage.fromUrl(holder.iv_ziji,figureurl);
                boolean is_hui_yuan= User.getIns(context).is_vip();
                if(is_hui_yuan){
                    holder.iv_vip_ziji.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_vip_ziji.setVisibility(View.GONE);
                }


            }else {
                holder.layout_wangyou.setVisibility(View.VISIBLE);
                holder.layout_ziji.setVisibility(View.GONE);
                holder.tv_nicheng.setText(nickname);
                holder.tv_shijian.setText(shijian);
                holder.tv_neirong.setText(neirong);
                ShowImage.fromUrl( holder.iv,figureurl);
                // Read as milliseconds and compared with the current time in milliseconds; the
                // badge shows only while that moment is still ahead.
                long vipTime=Long.parseLong(quguanggao);
                if(vipTime>new Date().getTime()){
                    holder.iv_vip.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_vip.setVisibility(View.GONE);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies an array.
        if(ja==null) return 0;
        return ja.length();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv,iv_vip,iv_vip_ziji,iv_ziji;
        LinearLayout layout_wangyou,layout_ziji;
        TextView tv_nicheng,tv_shijian,tv_neirong,tv_nicheng_ziji,tv_shijian_ziji,tv_neirong_ziji;
        public Holder(View view){
            super(view);
            iv=view.findViewById(R.id.iv);
            iv_ziji=view.findViewById(R.id.iv_ziji);
            layout_wangyou=view.findViewById(R.id.layout_wangyou);
            layout_ziji=view.findViewById(R.id.layout_ziji);
            tv_nicheng=view.findViewById(R.id.tv_nicheng);
            tv_nicheng_ziji=view.findViewById(R.id.tv_nicheng_ziji);
            tv_shijian=view.findViewById(R.id.tv_shijian);

            tv_shijian_ziji=view.findViewById(R.id.tv_shijian_ziji);
            tv_neirong=view.findViewById(R.id.tv_neirong);
            tv_neirong_ziji=view.findViewById(R.id.tv_neirong_ziji);

            iv_vip=view.findViewById(R.id.iv_vip);

            iv_vip_ziji=view.findViewById(R.id.iv_vip_ziji);
        }
    }
}
