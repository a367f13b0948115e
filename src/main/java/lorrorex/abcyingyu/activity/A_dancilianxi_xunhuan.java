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
 * Runs the spelling drill over a JSON array of words, picking each next entry by the index
 * hm.getRandomNumber returns. It does not show the completion menu but counts the study, waits
 * 1500 ms and loads another word. initView sets up listeners itself rather than calling the
 * parent's initView.
 */
public class A_dancilianxi_xunhuan extends A_dancilianxi {


    TextView tv_jindu;
    /**
     * Counts words shown so far; it is not capped, so the counter can pass the array length.
     */
    int v_当前在学第几个 = 0;
    JSONArray ja;
    String id = "";

    @Override
    public void initView() {

        id = getIntent().getStringExtra("id");
        onClick();
        String jsonText = getIntent().getStringExtra("jsonText");
        try {
            ja = new JSONArray(jsonText);
            // The first f_显示下一个 call immediately rewrites this as the same "1/N".
            tv_jindu.setText("1/" + ja.length());
            tv_jindu.setVisibility(View.VISIBLE);
            f_显示下一个();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void f_显示下一个() {
        v_当前在学第几个++;
        tv_jindu.setText(v_当前在学第几个 + "/" + ja.length());
        int rand = hm.getRandomNumber(0, ja.length() - 1);
        try {
            JSONObject j = ja.getJSONObject(rand);
            f_显示一个(j.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void on_答题完成() {
        // Does not call super, so the retry and back menu never appears in this mode.
        AppConfig.f_学习次数加1(context, "单词拼写", id);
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
