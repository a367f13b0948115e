/*
 * Lists the user's favourite albums in a grid by reading from cache first and then from the
 * network. initView shows the response cached under "get_zhuanjishoucang", then requests a fresh
 * one. Each server response is written to that same key and rendered by re-running showLocalData,
 * so the grid is always built from the stored copy. Pull-to-refresh repeats the request, and
 * tapping a cell opens A_zhuanjixiangqing with that album's id. ja_data, set during rendering, is
 * the array the click handler indexes into.
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.View.Hm_StripViewPager_sousuo;
import lorrorex.abcyingyu.adapter.Adapter_favBook;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我收藏的专辑的列表
 */
public class A_zhuanjishoucang extends Activity_ {
    SwipeRefreshLayout layout_refresh;
    ImageView iv_back;
    /**
     * Empty until initView loads them from User; both are sent with every request here.
     */
    String openid = "";
    String anhao = "";
    GridView gv;
    /**
     * The "data" array of the last successfully parsed response. It is handed to the adapter in
     * the same step, so grid positions line up with its indices.
     */
    JSONArray ja_data;
    Adapter_favBook adapter;
    TextView tv_wuneirong;
    Hm_StripViewPager_sousuo svp;
    public void setData(Hm_StripViewPager_sousuo svp) {
        this.svp = svp;
    }

    @Override
    public void initView() {
        openid = User.getIns(context).getQqOpenId();
        anhao = User.getIns(context).getAnHao();
        adapter = new Adapter_favBook(context);
        gv.setAdapter(adapter);

        refreshView();

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    Intent intent = new Intent();
                    // position indexes ja_data. An entry without "id", or an index past the
                    // array's end, throws JSONException, which shows the "数据错误" toast instead of
                    // opening the detail page.
                    intent.putExtra("id", ja_data.getJSONObject(position).getString("id"));
                    intent.setClass(context,A_zhuanjixiangqing.class);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hm.showToast(context, "数据错误");
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });
        // Cached data appears at once and is replaced when the request finishes, or stays if the
        // request fails.
        showLocalData();
        getDataFromServer();
    }

    void showLocalData() {
        // On first launch the default "" makes new JSONObject throw. The exception is only logged,
        // so the grid and tv_wuneirong keep their layout visibility until a response is cached.
        String response = hm.getPreference(context, "get_zhuanjishoucang", "");
        try {
            JSONObject jsonObject = new JSONObject(response);
            ja_data = jsonObject.getJSONArray("data");
            // For example, "data": [] shows tv_wuneirong and hides the grid, while a non-empty
            // array does the opposite.
            if (ja_data == null || ja_data.length() == 0) {
                tv_wuneirong.setVisibility(View.VISIBLE);
                gv.setVisibility(View.GONE);
            } else {
                tv_wuneirong.setVisibility(View.GONE);
                gv.setVisibility(View.VISIBLE);
            }
            adapter.setData(ja_data);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer() {
        String url = AppUtils.host + "get_zhuanjishoucang";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", openid);
        params.addParameter("anhao", anhao);
        hm.err(params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                hm.err(response);
                // The raw body is stored before parsing. A body that is not valid JSON overwrites
                // the cache, and the parse failure in showLocalData then leaves the grid's
                // existing data on screen.
                hm.setPreference(context, "get_zhuanjishoucang", response);
                showLocalData();
            }

            // Failures leave the cache and grid unchanged; onFinished still stops the refresh
            // spinner.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the spinner stops for both the
                // initial load and pull-to-refresh.
                layout_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Adds album id to the favourites, marks "get_zhuanjishoucang_<id>" as "true" on success and
     * passes "success" to the callback. Any HTTP error passes "error", and cancellation calls
     * nothing. The response body is not checked.
     */
    void shoucang(final String id, final Callback_String callback) {
        String url = AppUtils.host + "put_zhuanjishoucang_danpian";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", openid);
        params.addParameter("anhao", anhao);
        params.addParameter("zhuanjiid", id);
        params.addParameter("action", "add");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                hm.setPreference(context, "get_zhuanjishoucang_" + id, "true");
                callback.call("success");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                callback.call("error");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void findView() {
        layout_refresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        iv_back=(ImageView) findViewById(R.id.iv_back);
        gv=(GridView) findViewById(R.id.gv);
        tv_wuneirong = (TextView)findViewById(R.id.tv_wuneirong);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_fav_book;
    }

    void refreshView(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the "youxinshoucang_zhuanji" flag with "false" as the default. Only "true"
        // triggers refreshView, and the flag is not reset here.
        String youxinshoucang_zhuanji = hm.getPreference(context,
                "youxinshoucang_zhuanji", "false");
        if (youxinshoucang_zhuanji.equals("true")) {
            refreshView();
        }

    }

}
