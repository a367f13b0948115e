package lorrorex.abcyingyu.Activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Steps through a JSON array of words in order, wrapping to the first after the last. The current
 * index is saved under a key built from the id extra, so the drill resumes where it stopped. Each
 * finished word is counted and the next one is shown 1500 ms later.
 */
public class A_dancilianxi_yibian extends A_dancilianxi {


    TextView tv_jindu;
    int v_当前在学第几个 = -1;
    JSONArray ja;
    String id = "";

    @Override
    public void initView() {

        id = getIntent().getStringExtra("id");
        onClick();
        String jsonText = getIntent().getStringExtra("jsonText");
        try {
            ja = new JSONArray(jsonText);
            tv_jindu.setVisibility(View.VISIBLE);
            // The value from hm.getPreference under this key is parsed as an index; "0" is passed
            // as the default.
            String jindu_index = hm.getPreference(context, "单词拼写进度_" + id, "0");
            v_当前在学第几个 = Integer.parseInt(jindu_index);
            // One back, because f_显示下一个 increments before showing.
            v_当前在学第几个 = v_当前在学第几个 - 1;
            f_显示下一个();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void f_显示下一个() {
        v_当前在学第几个++;
        // A saved index at or beyond the array length, for example after the list shrank, restarts
        // at 0.
        if (v_当前在学第几个 >= ja.length()) v_当前在学第几个 = 0;
        // The displayed number is the zero-based index, so the first word shows "0/N".
        tv_jindu.setText(v_当前在学第几个 + "/" + ja.length());
        // Saved before the word is shown, so reopening this screen returns to this same word.
        hm.setPreference(context, "单词拼写进度_" + id, String.valueOf(v_当前在学第几个));
        try {
            JSONObject j = ja.getJSONObject(v_当前在学第几个);
            f_显示一个(j.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void on_答题完成() {
        // Replaces the parent's completion menu, as in the random mode.
        AppConfig.f_学习次数加1(context, "单词拼写", id);
        //延迟一会儿再显示下一词
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                f_显示下一个();
            }

        }, 1500);
    }

    @Override
    public void findView() {
        super.findView();
        tv_jindu = findViewById(R.id.tv_jindu);


    }
}
