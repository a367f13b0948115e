/*
 * Fills a list of diary entries from a JSON array with an avatar, nickname, time, content, a lock
 * icon for private entries, and VIP styling decided by AppUtils.is_vip on the "quguanggao" field.
 * setData either replaces the array or appends objects parsed from a JSON string. The page name
 * set by setData_fromPage changes the time format and where a tap on the user info leads. Tapping
 * the content opens A_diaryDetail with the whole entry, and a long press copies the content and
 * shows a toast.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hmj.TimeUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_diaryDetail;
import lorrorex.abcyingyu.activity.A_userHome;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;
import lorrorex.hm.adapter.CommonViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_diary extends BaseAdapter {

    Context context;
    JSONArray ja_data;
    /**
     * Empty by default, which selects the full-date time format and sends user-info taps to
     * A_userHome.
     */
    String fromPage = "";

    public Adapter_diary(Context context) {
        this.context = context;
    }

    /**
     * An empty loadMore replaces the array with ja_data. Any other value is parsed as a JSON array
     * string, its objects are appended to the current array, and ja_data is ignored. A parse
     * failure or a non-object element stops appending at that point and keeps what was already
     * added.
     */
    public void setData(JSONArray ja_data, String loadMore) {

        if (loadMore.equals("")) {
            this.ja_data = ja_data;
        }else {
            try {
                JSONArray ja1 = new JSONArray(loadMore);
                for (int i = 0; i < ja1.length(); i++) {
                    this.ja_data.put(ja1.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Compared against "wangyouriji" and "userHome" in getView; any other value behaves like the
     * default.
     */
    public void setData_fromPage(String fromPage) {

        this.fromPage = fromPage;

    }


    @Override
    public int getCount() {
        if (ja_data == null) {
            return 0;
        }

        return ja_data.length();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final CommonViewHolder holder = CommonViewHolder.get(context, view, viewGroup, R.layout.item_rijiliebiao, i);

        JSONObject json;
        try {
            final JSONObject json1;
            json = ja_data.getJSONObject(i);
            // Final copy so the click listeners below capture this row's entry.
            json1 = json;
            ImageView iv_thumb = (ImageView) holder.getView(R.id.iv_thumb);
            ImageView iv_lock = (ImageView) holder.getView(R.id.iv_lock);
            ImageView iv_vip = (ImageView) holder.getView(R.id.iv_vip);

            TextView tvNickname = (TextView) holder.getView(R.id.tv_nickname);
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            final TextView tv_content = (TextView) holder.getView(R.id.tv_messageContent);
            LinearLayout layout_userInfo = (LinearLayout) holder.getView(R.id.layout_userInfo);

            hm.showImage(context, iv_thumb, json.optString("userthumb"));

            tvNickname.setText(json.optString("nickname"));

            // "wangyouriji" drops the year, showing MM-dd HH:mm there and yyyy-MM-dd HH:mm on
            // every other page.
            if (fromPage.equals("wangyouriji")) {
                tv_time.setText(TimeUtils.stampToString(json.optString("time"), "MM-dd HH:mm"));
            }else {
                tv_time.setText(TimeUtils.stampToString(json.optString("time"), "yyyy-MM-dd HH:mm"));
            }



            tv_content.setText(json.optString("content"));


            // Only the exact string "true" shows the lock; a missing field gives an empty string
            // and hides it.
            if (json.optString("isprivate").equals("true")) {
                iv_lock.setVisibility(View.VISIBLE);
            } else {
                iv_lock.setVisibility(View.GONE);
            }


            // Both branches set the icon and the name colour because rows are recycled, and a VIP
            // row's orange name would otherwise carry over.
            if (AppUtils.is_vip(json.optString("quguanggao"))) {
                iv_vip.setVisibility(View.VISIBLE);
                tvNickname.setTextColor(context.getResources().getColor(R.color.main_orange));
            }else {
                iv_vip.setVisibility(View.GONE);
                tvNickname.setTextColor(Color.parseColor("#666666"));
            }





            layout_userInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the "userHome" page the tap opens the diary entry; on any other page it
                    // opens A_userHome with the entry's "userid".
                    if (fromPage.equals("userHome")) {

                        Intent intent = new Intent();
                        // 跳转到查看日记


                        intent.setClass(context.getApplicationContext(), A_diaryDetail.class);
                        // Passes the whole entry as a JSON string under "json", the same extra the
                        // content tap uses.
                        intent.putExtra("json", json1.toString());
                        context.startActivity(intent);

                    }else {
                        Intent intent = new Intent();
                        intent.setClass(context, A_userHome.class);
                        intent.putExtra("userId", json1.optString("userid"));
                        context.startActivity(intent);
                    }
                }
            });

            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    // 跳转到查看日记

                    intent.setClass(context.getApplicationContext(), A_diaryDetail.class);
                    intent.putExtra("json", json1.toString());
                    context.startActivity(intent);

                }
            });

            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Copies the displayed text, which is the "content" value bound above.
                    // Returning true consumes the press, so no click fires as well.
                    hm.copyToClipboard(context, tv_content.getText().toString());
                    hm.showToast(context, "日记内容已复制");

                    return true;
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return holder.getConvertView();
    }

}
