/*
 * Runs an open-ended example-sentence exercise over the unit's items passed as "jsonText", showing
 * each item through the inherited f_显示一个. Each completed item adds one to the local "例句拼写" count
 * for the unit id. After a 1.5 s pause it shows another item picked at random.
 */
package lorrorex.abcyingyu.Activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import lorrorex.abcyingyu.AppConfig;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;

public class A_juzilianxi_xunhuan extends A_lijulianxi {

    /**
     * Number of items shown so far; it drives the "n/total" text and does not choose which item is
     * shown.
     */
    int v_当前在学第几个 = 0;

    JSONArray ja;
    TextView tv_jindu;

    String id = "";

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");

        onClick();
        String str = getIntent().getStringExtra("jsonText");
        try {
            ja = new JSONArray(str);

            tv_jindu.setText("1/" + ja.length());
            tv_jindu.setVisibility(View.VISIBLE);
            f_显示下一个();


        } catch (JSONException e) {
            e.printStackTrace();
        }

        showAd_tencent();
    }

    public void f_显示下一个() {
        v_当前在学第几个++;
        tv_jindu.setText(v_当前在学第几个 + "/" + ja.length());
        // The index is drawn from hm.getRandomNumber over 0 to length-1 rather than taken from the
        // counter.
        int xia = hm.getRandomNumber(0, ja.length() - 1);
        try {
            f_显示一个(ja.getJSONObject(xia).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void on_答题完成() {
        AppConfig.f_学习次数加1(context, "例句拼写", id);


        // The 1500 ms delay leaves the answered item visible before the next one replaces it.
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

        tv_jindu = (TextView) findViewById(R.id.tv_jindu);
    }


}
