/*
 * Shows an article passed in through the intent instead of fetching one. showIntentData reads the
 * title and a JSON string from the extras, hides the loading, image, rating and recommendation
 * views, and disables pull-to-refresh. It then calls 显示内容, which builds one TextView_getWord per
 * entry of the JSON's content array. Eight action layouts are rebound to one listener that only
 * shows a toast.
 */
package lorrorex.abcyingyu.activity;

import android.view.LayoutInflater;
import android.view.View;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_article_zichuangwenzhang extends A_article {

    @Override
    public boolean showIntentData() {
        layout_loading.setVisibility(View.GONE);
        layout_content.setVisibility(View.VISIBLE);
        image_view.setVisibility(View.GONE);
        findViewById(R.id.layout_wenzhangpingjia).setVisibility(View.GONE);
        findViewById(R.id.layout_randomArticle).setVisibility(View.GONE);
        findViewById(R.id.tv_suijituijian_fengexian).setVisibility(View.GONE);
        findViewById(R.id.layout_suijituijian_wenzi).setVisibility(View.GONE);
        layout_refresh.setEnabled(false);
        title = getIntent().getExtras().getString("title");
        String json_content = getIntent().getStringExtra("json");
        String content = getIntent().getExtras().getString("content");

        if(AppUtils.isNeedTo显示广告(context)) {
            tv_title.setText(title);
        }else{
            tv_title.setText("\n" + title);
        }

        // A null or empty json extra skips parsing and leaves json, ja_lines and xunfei as they
        // were; a malformed one is only printed.
        if (json_content != null && !json_content.equals("")) {
            try {
                json = new JSONObject(json_content);
                ja_lines = json.getJSONArray("content");
                xunfei.setData(ja_lines);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        显示内容(json_content);

        //禁止一些不该用的按钮

        View.OnClickListener l_notuse = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hm.showToast(context, "功能在本模式下不可用");
            }
        };

        layout_shoucangwenzhang.setOnClickListener(l_notuse);
        layout_shoucangduanluo.setOnClickListener(l_notuse);
        layout_fenxiangwenzhang.setOnClickListener(l_notuse);
        layout_zhongying.setOnClickListener(l_notuse);
        layout_echuhuan.setOnClickListener(l_notuse);
        layout_yincangfanyi.setOnClickListener(l_notuse);
        layout_yincangyuanwen.setOnClickListener(l_notuse);
        layout_zitidaxiao.setOnClickListener(l_notuse);


        return true;

    }

    @Override
    void 显示内容(String json_content) {
        // Clearing the container first makes a second call replace the lines instead of appending
        // to them.
        layout_contentContainer.removeAllViews();
        try {
            JSONObject json = new JSONObject(json_content);
            JSONArray ja = json.getJSONArray("content");
            LayoutInflater mInflater = LayoutInflater.from(context);
            // tvEns is sized to the array, so index i holds the view for content entry i. A parse
            // error partway through leaves the later slots null.
            tvEns = new TextView_getWord[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                String en = jo.optString("en");
                // Each line shows only the en field (empty if missing) plus a newline, at
                // textSizes[textSize_position]. Inflating with a null parent leaves the layout
                // params to addView.
                TextView_getWord tvEn = (TextView_getWord) mInflater.inflate(R.layout.item_en_line, null);
                tvEns[i] = tvEn;
                tvEn.setText(en + "\n");
                tvEn.setTextSize(textSizes[textSize_position]);
                layout_contentContainer.addView(tvEn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
