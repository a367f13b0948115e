/*
 * Shows a JSON list fetched for the current user, and keeps the last server reply so the list can
 * appear before the network answers. initView wires the views, paints the saved copy through
 * showLocalData, then calls getDataFromServer. When that request succeeds it saves the new reply
 * under the same key and repaints through showLocalData again. ja_data is the array shared by the
 * adapter and onItemClick, and a tap passes the tapped object as a JSON string to A_juzixiangqing.
 * shoucang sends a single add request and, on success, writes a per-item key that A_juzixiangqing
 * also reads.
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.View.Hm_StripViewPager_sousuo;
import lorrorex.abcyingyu.adapter.Adapter_juzishoucang;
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

public class A_juzishoucang extends Activity_ implements AdapterView.OnItemClickListener {

    SwipeRefreshLayout layout_refresh;

    /**
     * Replaced as a whole on each successful parse; onItemClick indexes into it by list position,
     * so it must stay the same array the adapter was last given.
     */
    JSONArray ja_data = new JSONArray();

    AppUtils utils = new AppUtils();

    Adapter_juzishoucang adapter;
    String openid = "";
    String anhao = "";

    ListView lv;
    ImageView iv_back;

    private TextView tv_wuneirong;
    Hm_StripViewPager_sousuo svp;

    public void setData(Hm_StripViewPager_sousuo svp) {
        this.svp = svp;
    }

    @Override
    public void findView() {
        layout_refresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        lv = (ListView) findViewById(R.id.fav_listview);
        tv_wuneirong = (TextView) findViewById(R.id.tv_wuneirong);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_juzishoucang;
    }

    @Override
    public void initView() {
        // Read here and reused by every later request from this screen rather than being reread
        // from User.
        this.openid = User.getIns(context).getQqOpenId();
        this.anhao = User.getIns(context).getAnHao();
        AppUtils.SwipeRefresh_setScheme(layout_refresh);

        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();

            }
        });
        // The adapter is attached before showLocalData runs, because showLocalData hands its
        // parsed array straight to it.
        adapter = new Adapter_juzishoucang();
        lv.setAdapter(adapter);


        refreshView();

        lv.setOnItemClickListener(this);

        showLocalData();
        getDataFromServer();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    void showLocalData() {

        // Until a server reply has been saved, the default is an empty string, which new
        // JSONObject rejects with a JSONException; the catch then leaves the list and the
        // empty-state text as they were.
        String data_juzishoucang = hm.getPreference(context, "get_juzishoucang", "");
        try {
            // getJSONArray throws when the key data is absent, so such a reply also lands in the
            // catch and the previous array stays in place.
            ja_data = (new JSONObject(data_juzishoucang)).getJSONArray("data");
            if (ja_data == null || ja_data.length() == 0) {
                tv_wuneirong.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            } else {
                tv_wuneirong.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            }
            adapter.setData(context, ja_data);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    void getDataFromServer() {
        final String url = AppUtils.host + "get_juzishoucang";
        RequestParams rp = new RequestParams(url);
        rp.addParameter("openid", openid);
        rp.addParameter("anhao", anhao);
        hm.err(rp.toString());
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hm.err(s);
                // The raw reply is saved before parsing, so showLocalData is the one place that
                // turns it into the list, for both saved and fresh data.
                hm.setPreference(context, "get_juzishoucang", s);
                showLocalData();

            }


            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // The callback calls this after success, error or cancel alike, so the
                // pull-to-refresh spinner stops in each of those cases.
                layout_refresh.setRefreshing(false);
            }
        });
    }

    void refreshView() {

    }

    void shoucang(String juziid, final Callback_String callback) {
        final String _url = AppUtils.host + "put_juzishoucang_danpian";
        RequestParams rp = new RequestParams(_url);
        rp.addParameter("openid", openid);
        rp.addParameter("anhao", anhao);
        rp.addParameter("juziid", juziid);
        rp.addParameter("action", "add");

        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Written under the same per-item key that A_juzixiangqing.showLocalData_shoucang
                // compares with true.
                hm.setPreference(context, "get_juzishoucang_" + juziid, "true");
                callback.call("success");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                callback.call("error");
            }

            // A cancelled request calls neither success nor error on callback.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(context, A_juzixiangqing.class);
        try {
            // The clicked position indexes ja_data; if it is out of range, the JSONException is
            // caught and no screen opens.
            final JSONObject jo_sentence = ja_data.getJSONObject(i);
            intent.setClass(context, A_juzixiangqing.class);
            intent.putExtra("json", jo_sentence.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void 更新旧数据() {

    }

}
