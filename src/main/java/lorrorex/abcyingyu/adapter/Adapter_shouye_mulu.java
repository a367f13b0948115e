/*
 * Shows course chapters from a JSON array, parsing each object into a Kecheng to fill its Chinese
 * title, cover image and a progress text. Progress is built from two stored strings per chapter: a
 * JSON array of study counts keyed by the current user's openId and the chapter id, and a JSON
 * array of the chapter's words keyed by chapter id alone. Taps are not handled here; the row
 * position is passed as a string to the Callback_String given to the constructor.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.activity.abc.Kecheng;
import lorrorex.abcyingyu.activity.abc.User;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONObject;

public class Adapter_shouye_mulu extends RecyclerView.Adapter<Adapter_shouye_mulu.Holder> {

    Context context;
    JSONArray ja;
    Callback_String callback_点击pos;
    public Adapter_shouye_mulu(Context context, Callback_String callback) {
        this.context = context;
        callback_点击pos = callback;
    }

    /**
     * Does not notify the adapter; a null or unset array yields zero rows through getItemCount.
     */
    public void setData(JSONArray ja){
        this.ja = ja;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shouye_mulu,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        try {
            JSONObject jo = ja.getJSONObject(position);
            Kecheng kecheng = new Kecheng();
            kecheng.parseJson(jo.toString());

            holder.tv_cn.setText(kecheng.getCn());

            // "@w_200" is appended to the cover value before it is handed to hm.showImage.
            String ss = kecheng.getFengmian() + "@w_200";
            hm.showImage(holder.iv,ss);

            f_显示进度(kecheng.getId(),holder.tv_jindu);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured when this row was bound, sent as its decimal
                    // text, such as "0" for the first row.
                    callback_点击pos.call(String.valueOf(position));
                }
            });
        } catch (Exception e) {
            // A failure while binding leaves any view not yet set showing what an earlier binding
            // put there.
            e.printStackTrace();
        }
    }

    /**
     * Adds the five counts in the first object of the stored study array and shows "sum/word
     * count". For example, counts 3, 2, 5, 0 and 1 with a 40-entry word array give "11/40". A
     * missing key counts as "0"; an empty stored string, an empty array or a count that is not an
     * integer is caught and shows "-".
     */
    void f_显示进度(String chapterId,TextView tv_jindu){
        // The key joins "abc_get_xuexicishu", the openId, "_" and the chapter id, so counts are
        // kept per user and per chapter.
        String get_xuexicishu = hm.getPreference(context,"abc_get_xuexicishu"+ User.getInstance(context).getOpenId()+"_"+chapterId,"");
        try {

            JSONArray ja_xuexicishu = new JSONArray(get_xuexicishu);
            JSONObject jo = ja_xuexicishu.getJSONObject(0);
            String lijupipei = jo.optString("lijupipei","0");//句子匹配
            String dancipipei = jo.optString("dancipipei","0");
            String dancixuexi = jo.optString("dancixuexi","0");
            String dancipinxie = jo.optString("dancipinxie","0");
            String lijupinxie = jo.optString("lijupinxie","0");

            int yixuecishu = Integer.valueOf(lijupipei)+Integer.valueOf(dancipipei)+
                    Integer.valueOf(dancixuexi)+Integer.valueOf(dancipinxie)+
                    Integer.valueOf(lijupinxie);

            String abc_getDanyuandanci = hm.getPreference(context,"abc_getDanyuandanci"+chapterId,"");
            JSONArray ja_danci = new JSONArray(abc_getDanyuandanci);

            tv_jindu.setText(yixuecishu+"/"+ja_danci.length());
        } catch (Exception e) {
            e.printStackTrace();
            tv_jindu.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        if (ja == null){
            return 0;
        }
        return ja.length();
    }

    class Holder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tv_cn;
        TextView tv_jindu;
        public Holder(View itemView) {
            super(itemView);
            tv_jindu = (TextView) itemView.findViewById(R.id.tv_jindu);
            tv_cn = (TextView) itemView.findViewById(R.id.tv_cn);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

}
