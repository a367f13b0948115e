/*
 * Renders the home-screen course list as a RecyclerView adapter. It parses each row's JSONObject
 * into a Kecheng, then shows the title, cover image and word count. It fills the spelling and
 * matching numbers from a separate study-count array whose entries are matched by course id.
 * Callers must call setData, and optionally setData_xuexicishu, and then notify the adapter,
 * because neither setter refreshes the list. Tapping a row opens A_danyuanxiangqing with the row
 * JSON and the matched counts, reports the position through the callback, and redraws every row.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.content.Intent;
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

public class Adapter_shouye_liebiao extends RecyclerView.Adapter<Adapter_shouye_liebiao.Holder>{
    Context context;
    JSONArray ja;
    Callback_String callback_点击pos;
    /**
     * Per-course study counts, one object per course with a kechengid. It may stay null, in which
     * case the rows show empty count labels.
     */
    JSONArray ja_cishu;
    public Adapter_shouye_liebiao(Context c, Callback_String ca){
        context=c;
        callback_点击pos=ca;
    }
    /**
     * Only replaces the reference. The caller triggers notifyDataSetChanged, as F_zhutimulu does
     * after each setData.
     */
    public void setData(JSONArray j){
        ja=j;
    }
    /**
     * Like setData, this does not refresh the list. The counts appear on the next bind.
     */
    public void setData_xuexicishu(JSONArray js){
        ja_cishu=js;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_shouye_liebiao,parent,false);
        return new Holder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Any parse failure, for example a null ja or a non-object entry, is caught at the bottom
        // and leaves the recycled row showing whatever it showed before.
        try {

            final JSONObject json=ja.getJSONObject(position);
            Kecheng mulu=new Kecheng();
            mulu.parseJson(json.toString());
            holder.tv_cn.setText(mulu.getCn());
            // The suffix is appended to the cover URL from the parsed Kecheng before it is handed
            // to hm.showImage.
            hm.showImage(context, holder.iv, mulu.getFengmian()+"@w_200");
            holder.tv_zongshu.setText(mulu.getDancishuliang());
            String dancipinxie="";
            String dancipipei="";
            // Clears both labels first, because holders are recycled and a row with no matching
            // count entry would otherwise keep the previous row's numbers.
            holder.tv_pinxie.setText(dancipinxie);
            holder.tv_pipei.setText(dancipipei);
            if(ja_cishu!=null){
                for(int i=0;i<ja_cishu.length();i++){
                    try{
                        JSONObject json_item=ja_cishu.getJSONObject(i);
                        // An entry without kechengid falls back to the fixed default string, so it
                        // only matches a course whose id equals that string.
                        String kechengid=json_item.optString("kechengid","99999");

                        System.err.println("kechengid:"+kechengid);

                        if(kechengid.equals(mulu.getId())){
                            System.err.println("dddddddddddddddddddddddddd");
                            dancipinxie=json_item.optString("dancipinxie");
                            dancipipei=json_item.optString("dancipipei");
                            holder.tv_pinxie.setText(dancipinxie);
                            holder.tv_pipei.setText(dancipipei);
                            // Stops at the first match, so a later duplicate entry for the same
                            // course is never shown.
                            break;
                        }
                    }catch (Exception e){}
                }
            }
            // Final copies let the click listener carry the values found in this bind into the
            // intent extras.
            final String finalDancipinxie=dancipinxie;
            final String finalDancipipei=dancipipei;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(context, A_danyuanxiangqing.class);
                    intent.putExtra("jsonText",json.toString());
                    intent.putExtra("pinxie",finalDancipinxie);
                    intent.putExtra("pipei",finalDancipipei);
                    context.startActivity(intent);
                    // Sends the bound position as a decimal string after the activity starts.
                    // F_zhutimulu parses it with Integer.valueOf and saves it as the last-visited
                    // position.
                    callback_点击pos.call(String.valueOf(position));
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Builds an "learned/total" label from two cached preferences. The first cached array's first
     * object supplies five counters, each defaulting to "0", and these are summed. The total is
     * the length of the cached word array for the course. For example, counters 1, 2, 0, 3, 0 and
     * 10 cached words give "6/10". An empty or unparsable preference, or a non-numeric counter,
     * shows "-".
     */
    void f_显示进度(String kechengid, TextView tv_jindu){

        String ret= hm.getPreference(context,"abc_get_xuexicishu"+ User.getInstance(context).getOpenId()+"_"+kechengid,"");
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
            String ret2=hm.getPreference(context,"abc_getDanyuandanci"+kechengid,"");
            JSONArray ja2=new JSONArray(ret2);

            int zongshu=ja2.length();
            str_jindu=yixuecishu+"/"+zongshu;


        }catch (Exception e){
            e.printStackTrace();
            str_jindu="-";
        }
        tv_jindu.setText(str_jindu);
    }
    @Override
    public int getItemCount() {
        // Reports zero rows until setData supplies a non-null array.
        if(ja==null){
            return 0;
        }else {
            return ja.length();
        }
    }

    /**
     * Looks up the row views once per inflated layout so binds only set text and images.
     */
    class Holder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tv_cn;
        TextView tv_jindu;
        TextView tv_shangci;
        TextView tv_zongshu;
        TextView tv_pinxie;
        TextView tv_pipei;
        public Holder(View v){
            super(v);
            tv_jindu=v.findViewById(R.id.tv_jindu);
            tv_shangci=v.findViewById(R.id.tv_shangci);
            tv_cn=v.findViewById(R.id.tv_cn);
            tv_zongshu=v.findViewById(R.id.tv_zongshu);
            iv=v.findViewById(R.id.iv);
            tv_pinxie=v.findViewById(R.id.tv_pinxie);
            tv_pipei=v.findViewById(R.id.tv_pipei);
        }
    }
}
