/*
 * Shows entries from a JSONArray in a BaseAdapter, reading the array from its last element to its
 * first. Each row shows an image, nickname, formatted time and message text from the entry, plus
 * the content of a nested JSON object stored as a string under rijineirong. Tapping a row opens
 * A_diaryDetail with that nested object.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hmj.TimeUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_diaryDetail;
import lorrorex.hm.a.hm;
import lorrorex.hm.adapter.CommonViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_rijipinglundongtai extends BaseAdapter {
    JSONArray ja_data;
    Context context;
    String fromPage = "";

    public Adapter_rijipinglundongtai(Context context) {
        this.context = context;
    }


    public void setData(JSONArray ja_data) {
        this.ja_data = ja_data;

    }
    public void setData_fromPage(String fromPage)
    {
        this.fromPage =fromPage;
    }

    @Override
    public int getCount() {
        if (ja_data == null)
            return 0;
        return ja_data.length();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the JSON entry; getItemId does the same.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup parent) {
        // Gets a holder for item_rijipinglunhuifu from CommonViewHolder, passing in the recycled
        // view and the position.
        CommonViewHolder holder = CommonViewHolder.get(context, view, parent, R.layout.item_rijipinglunhuifu, i);
        try {
            // Reverse order: with 5 entries, row 0 reads index 4 and row 4 reads index 0.
            final JSONObject item = ja_data.getJSONObject(ja_data.length()-1-i);

            ImageView iv_thumb = holder.getView(R.id.iv_thumb);
            TextView tv_nickname = holder.getView(R.id.tv_nickname);
            TextView tv_time = holder.getView(R.id.tv_time);
            TextView tv_messageContent = holder.getView(R.id.tv_messageContent);
            TextView tv_original = holder.getView(R.id.tv_yuanwen);
            LinearLayout layout = holder.getView(R.id.layout);


            hm.showImage(context, iv_thumb, item.optString("pinglunrentouxiang"));
            ///////显示数据
            tv_nickname.setText(item.optString("pinglunrennicheng"));

            String timeStamp = item.optString("pinglunshijian");
            // The MM-dd HH:mm pattern drops the year.
            String timeStampUse = TimeUtils.stampToString(timeStamp,"MM-dd HH:mm");
            tv_time.setText(timeStampUse);

            tv_messageContent.setText(item.optString("pinglunneirong"));

            // rijineirong holds a JSON object encoded as a string, so it is parsed again. If it is
            // not valid JSON, the exception skips the original text and the click listener, so
            // both are cleared first and a reused view does not keep the previous row's values.
            tv_original.setText("");
            layout.setOnClickListener(null);
            final JSONObject j_yuanneirong=new JSONObject(item.optString("rijineirong"));
            tv_original.setText(j_yuanneirong.optString("content"));



            ///点击
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context.getApplicationContext(), A_diaryDetail.class);
                    // Passes the parsed nested object re-serialized, not the whole entry.
                    intent.putExtra("json",j_yuanneirong.toString());

                    context.startActivity(intent);
                }
            });
        } catch (JSONException e) {
            // Only logged; fields set before the failure stay on the row.
            e.printStackTrace();
        }
        return holder.getConvertView();
    }
}
