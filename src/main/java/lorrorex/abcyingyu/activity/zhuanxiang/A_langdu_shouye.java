/*
 * Shows the reading-practice home screen for one fixed album, listing its chapters and summarising
 * progress. initView wires the click handlers and adapter, renders the cached album JSON at once,
 * then fetches the chapter list from the server; a successful response replaces the cache and the
 * screen is redrawn. 更新界面数字 counts studied and mastered chapters from per-chapter read counts in
 * Cache and writes the totals back to Cache. onResume repeats the count, so reads recorded on the
 * detail screen show up on return.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lorrorex.abcyingyu.AppConfig;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_langdushouye_rv;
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

public class A_langdu_shouye extends Activity_transStatus {


    TextView tv_kaishixuexi;
    RecyclerView rv;
    ImageView iv_fanhui;

    Adapter_langdushouye_rv adapter;
    CircleBarView cbw;
    TextView tv_zongshu;
    TextView tv_yixue;
    TextView tv_yixue2;
    TextView tv_yizhangwo;
    TextView tv_weixue;



    /**
     * Album id sent as the request's "id" parameter and used as the key for the cached album JSON.
     */
    String 专辑id ="1551703887569";

    @Override
    public void initView() {

        clickEvent();

        // The adapter must exist before showLocalData, which fills it, and before onResume, which
        // refreshes it.
        adapter = new Adapter_langdushouye_rv(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        // Cached data is drawn first so the list appears without waiting for the network;
        // getDataFromServer later overwrites the cache and redraws.
        showLocalData();
        getDataFromServer();
    }



    void showLocalData(){
        // If the cache holds no parseable JSON, the JSONException is caught and logged and the
        // list stays as it was.
        String str=Cache.get专辑Json文本(context,专辑id);
        try {
            JSONObject jb=new JSONObject(str);
            JSONArray chapters=jb.optJSONArray("data");
            adapter.setData_chapter(chapters);

            adapter.notifyDataSetChanged();
            // The count is stored as a string before 更新界面数字 runs, because that method reads it
            // back with Integer.parseInt.
            Cache.set朗读的章节总数(context,String.valueOf(chapters.length()));

            更新界面数字();
        } catch (JSONException e) {
            e.printStackTrace();
            hm.err(e.getMessage());
        }
    }

    void getDataFromServer(){
        String url= AppConfig.host+"getChapters";
        RequestParams params=new RequestParams(url);
        params.addParameter("id",专辑id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response is cached without checking it; showLocalData then parses it.
                // The error and cancel callbacks do nothing, so the cached list stays on screen.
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
                // Goes on with the chapter opened last time, or else starts at the first chapter.
                String id = hm.getPreference(context, "朗读进度", "");
                // An empty preference means no saved chapter, so the first chapter id in the
                // cached album is used; if that parse fails, id stays "" and is still passed on.
                if (id.equals("")) {
                    try {
                        id = new JSONObject(Cache.get专辑Json文本(context, 专辑id)).getJSONArray("data").getJSONObject(0).optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra("id", id);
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



    /**
     * Fields reset at the start of each recount, so repeated calls from onResume do not add onto
     * old totals.
     */
    int 已掌握数量 = 0;
    int 已学数量 = 0;

    void 更新界面数字(){
        已掌握数量 = 0;
        已学数量 = 0;
        // The total comes from the cached chapter count, which showLocalData writes, not from the
        // length of the array parsed below.
        int 朗读专辑总数=Integer.parseInt(Cache.get朗读的章节总数(context));
        tv_zongshu.setText(String.valueOf(朗读专辑总数));
        String str=Cache.get专辑Json文本(context,专辑id);
        int 朗读总数=0;
        try {
            JSONObject jb=new JSONObject(str);
            JSONArray chapters=jb.optJSONArray("data");
            for (int i = 0; i < chapters.length(); i++) {
                String 章节id = chapters.getJSONObject(i).optString("id");
                int 朗读次数 = Integer.parseInt(Cache.get朗读次数(context,章节id));
                // 每章朗读50次算作已掌握
                if (朗读次数>=50){
                    已掌握数量 ++;
                }
                // One chapter can count as both studied and mastered; for example, 50 reads counts
                // toward each.
                if (朗读次数>0){
                    已学数量 ++;
                }
                朗读总数 += 朗读次数;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tv_yixue2.setText(String.valueOf(已学数量));
        tv_yizhangwo.setText(String.valueOf(已掌握数量));
        // The target is 50 reads per chapter. For example, 4 chapters give 200; reads of 30, 50, 0
        // and 70 sum to 150, so progress is 75, studied is 3 and mastered is 2. Reads above 50 on
        // one chapter still add to the sum.
        int 朗读的任务总数=50*朗读专辑总数;
        float progress = 朗读总数*1.f/(朗读的任务总数*1.f)*100.f;
        tv_yixue.setText(hm.quxiaoshudian(progress));
        tv_weixue.setText(朗读总数 + "/"+朗读的任务总数);


        cbw.setMaxNum(朗读的任务总数*1.f);
        cbw.setProgressNum(朗读总数*1.f, 0);

        // Both figures are stored as strings, matching how the other counts are kept in Cache.
        Cache.set朗读的任务总数(context,String.valueOf(朗读的任务总数));
        Cache.set朗读的任务完成数(context,String.valueOf(朗读总数));

    }


    @Override
    public int getLayoutRes() {
        return R.layout.a_langdushouye;
    }

    @Override
    public void findView() {
        tv_zongshu = (TextView) findViewById(R.id.tv_zongshu);
        tv_yixue2 = (TextView) findViewById(R.id.tv_yixue2);
        tv_yizhangwo = (TextView) findViewById(R.id.tv_yizhangwo);
        tv_yixue = (TextView) findViewById(R.id.tv_yixue);
        tv_weixue = (TextView) findViewById(R.id.tv_weixue);

        cbw = (CircleBarView) findViewById(R.id.cbw);
        tv_kaishixuexi = (TextView) findViewById(R.id.tv_kaishixuexi);
        rv = (RecyclerView) findViewById(R.id.rv);
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recounting here picks up read counts changed on the detail screen while this one was
        // paused.
        adapter.notifyDataSetChanged();
        更新界面数字();
    }
}
