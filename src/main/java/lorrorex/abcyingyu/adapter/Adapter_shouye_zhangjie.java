/*
 * Lists course chapters from a JSON array. Each object is parsed into a Kecheng for the English
 * and Chinese titles and the cover, and a "studied/words" progress text is built from stored study
 * counts and the chapter's stored word list. A tap opens A_danyuanxiangqing with the whole chapter
 * object serialised under the "jsonText" extra, so that screen gets the same JSON this row was
 * bound from.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.Activity.A_danyuanxiangqing;
import lorrorex.abcyingyu.activity.abc.Kecheng;
import lorrorex.abcyingyu.activity.abc.User;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONObject;

public class Adapter_shouye_zhangjie extends RecyclerView.Adapter<Adapter_shouye_zhangjie.Holder> {

    Context context;
    JSONArray ja;
    public Adapter_shouye_zhangjie(Context context) {
        this.context = context;
    }

    /**
     * Keeps only the reference; the caller has to refresh the adapter after changing the array.
     */
    public void setData(JSONArray ja){
        this.ja = ja;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shouye_zhangjie,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        try {
            // Declared final so the click listener can capture it and send this row's object
            // without reading the array again.
            final JSONObject jo = ja.getJSONObject(position);
            Kecheng kecheng = new Kecheng();
            kecheng.parseJson(jo.toString());
            holder.tv_en.setText(kecheng.getEn());
            holder.tv_cn.setText(kecheng.getCn());
            // The cover value goes to hm.showImage unchanged.
            hm.showImage(holder.iv,kecheng.getFengmian());

            // If the stored progress strings are missing, this shows "-" instead of throwing, so
            // the click listener below is still set.
            f_显示进度(kecheng.getId(),holder.tv_jindu);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, A_danyuanxiangqing.class);
                    intent.putExtra("jsonText",jo.toString());
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // An exception thrown before the listener is set leaves the row with a listener from
            // an earlier binding, or with none.
            e.printStackTrace();
        }
    }

    /**
     * Adds the five counts in the first object of the stored study array and divides nothing; it
     * just shows the sum over the word array length. For example, counts 4, 0, 6, 2 and 0 with a
     * 30-entry word array produce "12/30". A missing key reads as "0"; an empty stored string, an
     * empty array or a non-integer count lands in the catch and shows "-".
     */
    void f_显示进度(String chapterId,TextView tv_jindu){
        // The counts key includes the user's openId, so each user sees their own progress per
        // chapter.
        String get_xuexicishu = hm.getPreference(context,"abc_get_xuexicishu"+ User.getInstance(context).getOpenId()+"_"+chapterId,"");
        try {

            JSONArray ja_xuexicishu = new JSONArray(get_xuexicishu);
            JSONObject jo = ja_xuexicishu.getJSONObject(0);
            String lijupipei = jo.optString("lijupipei","0");//句子匹配
            String dancipipei = jo.optString("dancipipei","0");
            String dancixuexi = jo.optString("dancixuexi","0");
            String dancipinxie = jo.optString("dancipinxie","0");
            String lijupinxie = jo.optString("lijupinxie","0");

            int yixuecishu = Integer.valueOf(lijupipei)+Integer.valueOf(dancipipei)+Integer.valueOf(dancixuexi)+
                    Integer.valueOf(dancipinxie)+Integer.valueOf(lijupinxie);

            // The word list is keyed by chapter id alone, so every user shares the same total for
            // a chapter.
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
        // With no array set yet the list is empty.
        if (ja == null){
            return 0;
        }
        return ja.length();
    }

    class Holder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tv_en;
        TextView tv_cn;
        TextView tv_jindu;
        public Holder(View itemView) {
            super(itemView);
            tv_jindu = (TextView) itemView.findViewById(R.id.tv_jindu);
            tv_en = (TextView) itemView.findViewById(R.id.tv_en);
            tv_cn = (TextView) itemView.findViewById(R.id.tv_cn);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

}
