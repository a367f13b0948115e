/*
 * Shows the translation album's chapter list and an overall progress summary. The chapter list
 * comes from a cached album JSON, which is then refreshed from the server. Each chapter has a
 * per-chapter practice count kept in `Cache`. Those counts are totalled against a target of 20 per
 * chapter. The learned and mastered figures and the circular bar are recomputed on every resume.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_fanyishouye_rv;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_transStatus;
import lorrorex.hm.commonMethod.Cache;

import galsaria.lib.third_party.CircleBarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_fanyi extends Activity_transStatus {

    int 已学数量=0;
    int 已掌握数量=0;

    TextView tv_zongshu,
             tv_yixue2,
             tv_yizhangwo,
             tv_yixue,
             tv_weixue,
             tv_kaishixuexi;
    ImageView iv_fanhui;
    RecyclerView rv;
    CircleBarView cbw;

    /**
     * A fixed album id, used both as the request parameter and as the `Cache` key for the album
     * JSON.
     */
    String 专辑id="1552399551435";

    Adapter_fanyishouye_rv adapter;
    @Override
    public int getLayoutRes() {
        return R.layout.a_fanyi;
    }

    @Override
    public void findView() {

        tv_zongshu=(TextView)findViewById(R.id.tv_zongshu);
        tv_yixue2=(TextView)findViewById(R.id.tv_yixue2);
        tv_yizhangwo=(TextView)findViewById(R.id.tv_yizhangwo);

        tv_yixue=(TextView)findViewById(R.id.tv_yixue);
        tv_weixue=(TextView)findViewById(R.id.tv_weixue);
        cbw=(CircleBarView)findViewById(R.id.cbw);
        tv_kaishixuexi=(TextView)findViewById(R.id.tv_kaishixuexi);

        rv=(RecyclerView)findViewById(R.id.rv);
        iv_fanhui=(ImageView)findViewById(R.id.iv_fanhui);
    }

    @Override
    public void initView() {

        clickEvent();

        adapter=new Adapter_fanyishouye_rv(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        // Cached chapters are shown immediately; the server fetch below re-renders them when it
        // succeeds.
        showLocalData();

        getDataFromServer();
    }

    void showLocalData(){
        String json=Cache.get专辑Json文本(context,专辑id);
        try {
            // With no cached album the empty text fails to parse, and the `JSONException` is
            // logged instead of filling the list.
            JSONObject o=new JSONObject(json);
            JSONArray data=o.optJSONArray("data");
            adapter.setData_chapter(data);
            adapter.notifyDataSetChanged();

            // The chapter count is stored before `更新界面数字` runs, because that method reads the
            // total back from `Cache` rather than taking it as an argument.
            Cache.set翻译的章节总数(context,String.valueOf(data.length()));//更新界面数字的时候需要用到

            更新界面数字();
        } catch (JSONException e) {
            e.printStackTrace();
            hm.err(e.getMessage());
        }
    }

    void getDataFromServer() {

        String url = AppConfig.host+ "getChapters";
        RequestParams params = new RequestParams(url);

        params.addParameter("id", 专辑id);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // The response replaces the cached album and the screen re-renders from the cache;
                // a failed request is ignored and the cached view stays.
                Cache.set专辑Json文本(context,专辑id,result);
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    void clickEvent(){
        tv_kaishixuexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context,A_langduxiangqing.class);


                startActivity(intent);
            }
        });

        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void 更新界面数字(){
        已掌握数量=0;
        已学数量=0;

        // `zongshu` is parsed from the cached chapter count, so `showLocalData` must have stored
        // it at least once.
        int zongshu=Integer.parseInt(Cache.get翻译的章节总数(context));
        tv_zongshu.setText(String.valueOf(zongshu));

        String json=Cache.get专辑Json文本(context,专辑id);
        int 完成的任务_翻译总次数=0;
        try {
            JSONObject o=new JSONObject(json);
            JSONArray data=o.optJSONArray("data");

            for (int i=0;i<data.length();i++){
                JSONObject o_chapter=data.getJSONObject(i);
                String tuid=o_chapter.optString("id");
                // Per-chapter counts are read from the same `Cache` entry that `A_fanyixiangqing`
                // increments, keyed by the chapter id.
                String count=Cache.get翻译次数(context,tuid);
                int c=Integer.parseInt(count);
                // A chapter counts as mastered at 20 or more and as learned at 1 or more, so every
                // mastered chapter is also learned.
                if (c>=20){已掌握数量++;}
                if (c>0){已学数量++;}

                // Counts are summed without a cap, so a chapter practised more than 20 times adds
                // its full count to the total.
                完成的任务_翻译总次数=完成的任务_翻译总次数+c;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tv_yixue2.setText(String.valueOf(已学数量));
        tv_yizhangwo.setText(String.valueOf(已掌握数量));

        // The percentage is the total count over 20 per chapter; for 5 chapters with counts 20,
        // 10, 0, 0, 0 it is 30/(5*20)*100 = 30, with mastered 1 and learned 2.
        tv_yixue.setText(hm.quxiaoshudian(完成的任务_翻译总次数/(zongshu*20.0f)*100f));
        tv_weixue.setText(String.valueOf(完成的任务_翻译总次数)+"/"+String.valueOf(zongshu*20));

        //圆形进度条
        cbw.setMaxNum(zongshu*20.0f);
        cbw.setProgressNum(完成的任务_翻译总次数*1.0f,0);

        // The task total and the finished count are written back to `Cache` so other code can read
        // them.
        Cache.set翻译的任务总数(context,String.valueOf(zongshu*20));
        Cache.set翻译的任务完成数(context,String.valueOf(完成的任务_翻译总次数));
    }

    @Override
    protected void onResume() {
        // Counts may have changed while another screen was in front, so the list and figures are
        // redrawn on every resume.
        super.onResume();
        //通知列表刷新
        adapter.notifyDataSetChanged();
        //刷新界面数字
        更新界面数字();
    }
}
