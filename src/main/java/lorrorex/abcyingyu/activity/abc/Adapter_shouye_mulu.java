/*
 * Renders the home-screen table of contents as a RecyclerView adapter over a JSONArray of courses.
 * Each bind parses the row into a Kecheng, shows the title and cover, and computes a progress
 * label from values cached in preferences. Tapping a row only forwards its position to the
 * callback; navigation is left to the owner. Callers must call setData and then notify the
 * adapter.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONObject;

public class Adapter_shouye_mulu extends RecyclerView.Adapter<Adapter_shouye_mulu.Holder>{
    Context context;
    JSONArray ja;
    Callback_String callback_点击pos;

    public Adapter_shouye_mulu(Context c,Callback_String ca){
        context=c;
        callback_点击pos=ca;
    }
    /**
     * Stores the array without refreshing, so the caller notifies afterwards.
     */
    public void setData(JSONArray j){
        ja=j;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_shouye_mulu,parent,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        try {
            final JSONObject json=ja.getJSONObject(position);
            Kecheng mulu=new Kecheng();
            mulu.parseJson(json.toString());

            holder.tv_cn.setText(mulu.getCn());
            hm.showImage(context, holder.iv, mulu.getFengmian()+"@w_200");
            // Progress is read synchronously from preferences during each bind, so it reflects
            // whatever was cached when the row was last bound.
            f_显示进度(mulu.getId(), holder.tv_jindu);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position as a string. The owner decides what to open.
                    callback_点击pos.call(String.valueOf(position));
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Sums five counters from the first object of the cached study-count array and divides against
     * the cached word list length. For example, counters 0, 4, 2, 0, 1 with 12 cached words give
     * "7/12".
     */
    void f_显示进度(String kechengid, TextView tv_jindu){

        // The key combines the user's open id and the course id, so each user's counts are kept
        // apart.
        String ret= hm.getPreference(context,"abc_get_xuexicishu"+User.getInstance(context).getOpenId()+"_"+kechengid,"");
        String str_jindu="";
        try {
            JSONArray ja=new JSONArray(ret);
            JSONObject json=ja.getJSONObject(0);
            String lijupipei=json.optString("lijupipei", "0");
            String dancipipei=json.optString("dancipipei", "0");
            String dancixuexi=json.optString("dancixuexi", "0");
            String dancipinxie=json.optString("dancipinxie", "0");
            String lijupinxie=json.optString("lijupinxie", "0");

            int yixuecishu=Integer.valueOf(lijupipei)
                    +Integer.valueOf(dancipipei)
                    +Integer.valueOf(dancixuexi)
                    +Integer.valueOf(dancipinxie)
                    +Integer.valueOf(lijupinxie);
            // The word list cache is keyed by course id only, so it is shared across users.
            String ret2=hm.getPreference(context,"abc_getDanyuandanci"+kechengid,"");
            JSONArray ja2=new JSONArray(ret2);

            int zongshu=ja2.length();
            str_jindu=yixuecishu+"/"+zongshu;


        }catch (Exception e){
            e.printStackTrace();
            // An empty string, missing first element or non-numeric counter all end here and show
            // "-" instead of partial numbers.
            str_jindu="-";
        }
        tv_jindu.setText(str_jindu);
    }
    @Override
    public int getItemCount() {
        // A null array before setData yields an empty list rather than a crash.
        if(ja==null){
            return 0;
        }else {
            return ja.length();
        }
    }

    class Holder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tv_cn;
        TextView tv_jindu;
        public Holder(View v){
            super(v);
            tv_jindu=v.findViewById(R.id.tv_jindu);
            tv_cn=v.findViewById(R.id.tv_cn);
            iv=v.findViewById(R.id.iv);
        }
    }
}
