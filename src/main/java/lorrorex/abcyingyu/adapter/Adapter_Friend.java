/*
 * Fills each row of a user list from a JSON array with a portrait, nickname, gender, province and
 * city, plus a follow-state label whose click is handed to AppUtils.follow_onClick. setData
 * supplies both the array and a type string, and the list reports zero rows until the array is
 * set. The type string decides the label only for users who are not mutual followers.
 */
package lorrorex.abcyingyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.adapter.CommonViewHolder;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_Friend extends BaseAdapter {

    Context context;
    JSONArray ja_data;
    /**
     * Defaults to "follow", so before setData any non-mutual row is labelled as already followed.
     */
    String type = "follow";
    /**
     * Fetched once in the constructor; its QQ open id is sent as the follower on every
     * follow-state click.
     */
    User user;

    public Adapter_Friend(Context context) {
        this.context = context;
        user=User.getIns(context);
    }

    public void setData(JSONArray ja_data, String type){
        this.ja_data = ja_data;
        this.type =type;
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
        // Returns the position itself rather than the JSON object, so callers who want the row
        // data must read ja_data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // CommonViewHolder hands back a recycled view when one is given, so every view below is
        // refilled on each call rather than only when it is first inflated.
        final CommonViewHolder holder = CommonViewHolder.get(context, view, viewGroup, R.layout.item_friend, i);

        final JSONObject json;
        try {
            json = ja_data.getJSONObject(i);
            ImageView iv_portrait = (ImageView) holder.getView(R.id.iv_portrait);
            final TextView tvNickname = (TextView) holder.getView(R.id.tv_nickname);
            TextView tvGender = (TextView) holder.getView(R.id.tv_gender);
            TextView tvCity = (TextView) holder.getView(R.id.tv_city);
            final TextView tv_followState = (TextView) holder.getView(R.id.tv_followState);

            hm.showImage(context, iv_portrait, json.optString("figureurl"));

            tvNickname.setText(json.optString("nickname"));
            tvGender.setText(json.optString("gender"));
            tvCity.setText(json.optString("province") + " " + json.optString("city"));

            // "isboth" equal to the string "true" wins whatever the type is. Otherwise type
            // "follow" gives the followed label and any other type gives the plain follow label;
            // for example, isboth "false" with a type other than "follow" shows the plain follow
            // label.
            if (json.optString("isboth").equals("true")) {
                tv_followState.setText("互相关注");
            }else if(type.equals("follow")){
                tv_followState.setText("已关注");
            }else {
                tv_followState.setText("关注");
            }

            tv_followState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's own "qqopenid" is the target. json is final, so the listener keeps
                    // this row's object even after the view is reused.
                    AppUtils.follow_onClick(context,tv_followState,user.getQqOpenId(),json.optString("qqopenid"), new Callback_String() {
                        @Override
                        public void call(String str) {
                            if(str.equals("success")){

                            }
                        }
                    });
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return holder.getConvertView();
    }
}
