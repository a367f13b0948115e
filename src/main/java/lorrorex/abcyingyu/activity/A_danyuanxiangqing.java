/*
 * Shows one course unit's detail screen: the English and Chinese titles and cover from the Kecheng
 * JSON passed in, per-exercise progress counts, and six buttons that open exercise screens with
 * the unit's item list. The item list and the progress counts are each drawn first from a
 * preference cache and then refreshed from the server, whose reply overwrites the cache and
 * triggers a redraw. Each time the screen resumes, counts recorded locally by the exercise screens
 * are uploaded. They are reset after a successful upload, and the server totals are fetched again.
 */
package lorrorex.abcyingyu.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorrorex.abcyingyu.AppConfig;
import lorrorex.abcyingyu.activity.abc.Kecheng;
import lorrorex.abcyingyu.activity.abc.User;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_danyuanxiangqing extends Activity_ {
    LinearLayout layout_danciyuxi, layout_dancixuexi, layout_dancifuxi, layout_lijufuxi,
            layout_pipei_danci, layout_pipei_liju;

    TextView tv_biaoti_en, tv_biaoti_cn;
    ImageView iv_fengmian;

    /**
     * Item list of the unit, parsed from the cached server reply. It stays null until a cache
     * parse succeeds, and its length is the denominator of every progress text.
     */
    JSONArray ja;
    ImageView iv_back;

    TextView tv_jindu_dancixuexi, tv_jindu_dancipinxie, tv_jindu_lijupinxie,
            tv_jindu_dancipipei, tv_jindu_lijupipei;

    Kecheng kecheng;
    User user;


    @Override
    public void initView() {
        user = User.getInstance(context);
        //返回按钮
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        // The caller must supply the unit as JSON under "jsonText"; its id keys both caches and
        // every request below.
        String jsonText = getIntent().getStringExtra("jsonText");
        kecheng = new Kecheng();
        kecheng.parseJson(jsonText);


        tv_biaoti_en.setText(kecheng.getEn());
        tv_biaoti_cn.setText(kecheng.getCn());

        hm.showImage(iv_fengmian, kecheng.getFengmian());
        onClick();
        // The cached list comes first so the buttons can work without a reply, then the network
        // refresh runs.
        showData();
        getData();

        // The progress pair follows the same cache-then-fetch order and runs after showData, so ja
        // is already set from the cache when the totals are formatted.
        showData_学习次数();
        getData_学习次数();


    }

    /**
     * Reads the cached progress reply, a JSON array whose first object holds the five counts, and
     * writes each as count/total. For example, dancixuexi "3" with 20 items gives "3/20", and a
     * missing key shows "0/20".
     */
    void showData_学习次数() {
        String str = hm.getPreference(context, "abc_get_xuexicishu" + user.getOpenId() + "_" + kecheng.getId(), "");
        try {
            JSONObject j = new JSONArray(str).getJSONObject(0);

            String lijupipei = j.optString("lijupipei", "0");
            String dancipipei = j.optString("dancipipei", "0");
            String dancixuexi = j.optString("dancixuexi", "0");
            String dancipinxie = j.optString("dancipinxie", "0");
            String lijupinxie = j.optString("lijupinxie", "0");

            tv_jindu_dancixuexi.setText(dancixuexi + "/" + ja.length());
            tv_jindu_dancipinxie.setText(dancipinxie + "/" + ja.length());
            tv_jindu_lijupinxie.setText(lijupinxie + "/" + ja.length());
            tv_jindu_dancipipei.setText(dancipipei + "/" + ja.length());
            tv_jindu_lijupipei.setText(lijupipei + "/" + ja.length());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches the server's progress for this user and unit. Only success is handled: the raw reply
     * is stored under the same key showData_学习次数 reads, so on failure the previous cached counts
     * stay on screen.
     */
    void getData_学习次数() {
        String url = AppConfig.host + "abc_get_xuexicishu";
        RequestParams p = new RequestParams(url);
        p.addParameter("openid", user.getOpenId());
        p.addParameter("kechengid", kecheng.getId());

        x.http().get(p, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.setPreference(context, "abc_get_xuexicishu" + user.getOpenId() + "_" + kecheng.getId(), result);
                showData_学习次数();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the five locally accumulated counts for this unit to the server. The local counts are
     * reset only in onSuccess, so after a failed request they remain and are sent again on the
     * next resume.
     */
    void f_上传学习进度() {

        String dancixuexi = AppConfig.f_get_学习次数(context, "单词学习", kecheng.getId());
        String dancipinxie = AppConfig.f_get_学习次数(context, "单词拼写", kecheng.getId());
        String lijupinxie = AppConfig.f_get_学习次数(context, "例句拼写", kecheng.getId());
        String dancipipei = AppConfig.f_get_学习次数(context, "单词匹配", kecheng.getId());
        String lijupipei = AppConfig.f_get_学习次数(context, "例句匹配", kecheng.getId());


        // The non-short-circuit & evaluates every comparison; the upload is skipped only when all
        // five counts are empty strings.
        boolean b = dancixuexi.equals("") & dancipinxie.equals("") & lijupinxie.equals("") & dancipipei.equals("");
        if (b & lijupipei.equals("")) {
            return;
        }

        String url = AppConfig.host + "abc_xinzeng_xuexicishu";
        RequestParams p = new RequestParams(url);
        p.addParameter("openid", user.getOpenId());
        p.addParameter("kechengid", kecheng.getId());
        p.addParameter("dancixuexi", dancixuexi);
        p.addParameter("dancipinxie", dancipinxie);
        p.addParameter("lijupinxie", lijupinxie);
        p.addParameter("dancipipei", dancipipei);
        p.addParameter("lijupipei", lijupipei);

        x.http().get(p, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Clears the local counts so they are not sent a second time, then re-reads the
                // server totals to redraw progress.
                AppConfig.f_重置学习次数(context, kecheng.getId());
                getData_学习次数();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each button opens an exercise screen with the item list as "jsonText". Every button except
     * the preview also passes the unit id as "id", under which the exercise screens record their
     * counts.
     */
    void onClick() {
        //单词预习
        layout_danciyuxi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                // With no item list yet (no usable cache and no server reply), the tap does
                // nothing.
                if (ja == null) return;
                intent.setClass(context, A_danciyuxi.class);
                intent.putExtra("jsonText", ja.toString());
                startActivity(intent);


            }
        });
        //单词学习
        layout_dancixuexi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                if (ja == null) return;
                intent.setClass(context, A_dancixuexi.class);
                intent.putExtra("jsonText", ja.toString());
                intent.putExtra("id", kecheng.getId());

                startActivity(intent);


            }
        });

        //单词循环
        layout_dancifuxi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                if (ja == null) return;
                intent.setClass(context, A_dancilianxi_xunhuan.class);
                intent.putExtra("jsonText", ja.toString());
                intent.putExtra("id", kecheng.getId());

                startActivity(intent);


            }
        });

        //单词匹配
        layout_pipei_danci.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                if (ja == null) return;
                intent.setClass(context, A_pipei_danci.class);
                intent.putExtra("jsonText", ja.toString());
                intent.putExtra("id", kecheng.getId());

                startActivity(intent);


            }
        });

        //例句拼写
        layout_lijufuxi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                if (ja == null) return;
                intent.setClass(context, A_juzilianxi_xunhuan.class);
                intent.putExtra("jsonText", ja.toString());
                intent.putExtra("id", kecheng.getId());

                startActivity(intent);


            }
        });

        //例句匹配
        layout_pipei_liju.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                if (ja == null) return;
                intent.setClass(context, A_pipei_liju.class);
                intent.putExtra("jsonText", ja.toString());
                intent.putExtra("id", kecheng.getId());

                startActivity(intent);


            }
        });

    }


    /**
     * Replaces ja from the cache; if the cache is empty or not valid JSON, ja keeps its previous
     * value.
     */
    void showData() {
        String str = hm.getPreference(context, "abc_getDanyuandanci" + kecheng.getId(), "");
        try {
            ja = new JSONArray(str);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the unit's item list. On success it logs the reply through hm.err and caches it.
     * It then redraws both the list and the progress totals, because the totals' denominators come
     * from ja.
     */
    void getData() {
        String url = AppConfig.host + "abc_getDanyuandanci";
        RequestParams p = new RequestParams(url);
        p.addParameter("id", kecheng.getId());

        x.http().get(p, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                hm.err(result);
                hm.setPreference(context, "abc_getDanyuandanci" + kecheng.getId(), result);
                showData();
                showData_学习次数();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so counts recorded by an exercise screen that was
        // just closed get uploaded.
        f_上传学习进度();
    }

    @Override
    public void findView() {
        tv_jindu_dancixuexi = (TextView) findViewById(R.id.tv_jindu_dancixuexi);
        tv_jindu_dancipinxie = (TextView) findViewById(R.id.tv_jindu_dancipinxie);
        tv_jindu_lijupinxie = (TextView) findViewById(R.id.tv_jindu_lijupinxie);
        tv_jindu_dancipipei = (TextView) findViewById(R.id.tv_jindu_dancipipei);
        tv_jindu_lijupipei = (TextView) findViewById(R.id.tv_jindu_lijupipei);


        layout_pipei_liju = (LinearLayout) findViewById(R.id.layout_pipei_liju);
        layout_pipei_danci = (LinearLayout) findViewById(R.id.layout_pipei_danci);
        layout_lijufuxi = (LinearLayout) findViewById(R.id.layout_lijufuxi);
        layout_dancifuxi = (LinearLayout) findViewById(R.id.layout_dancifuxi);
        layout_dancixuexi = (LinearLayout) findViewById(R.id.layout_dancixuexi);
        layout_danciyuxi = (LinearLayout) findViewById(R.id.layout_danciyuxi);

        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_biaoti_en = (TextView) findViewById(R.id.tv_biaoti_en);
        tv_biaoti_cn = (TextView) findViewById(R.id.tv_biaoti_cn);

        iv_fengmian = (ImageView) findViewById(R.id.iv_fengmian);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_danyuanxiangqing;
    }

}
