/*
 * Shows a pull-to-refresh list of diary entries and uses preferences as a cache. showLocalData
 * renders the JSON array stored under "diary_content". getDataFromServer replaces that cache with
 * the server's response and then calls showLocalData, so the list is only ever drawn from the
 * cache. initView draws the cached list first and then requests a fresh copy, and onResume redraws
 * from the cache again.
 */
package lorrorex.abcyingyu.activity;

import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_diary;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_diary_all extends Fragment_ {
    ListView lv;
    Adapter_diary adapter;
    SwipeRefreshLayout layout_refresh;

    @Override
    public void findView() {
        lv = (ListView) view.findViewById(R.id.lv);
        layout_refresh = (SwipeRefreshLayout) view.findViewById(R.id.layout_refresh);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_diary_all;
    }

    @Override
    public void initView() {
        AppUtils.SwipeRefresh_setScheme(layout_refresh);

        adapter = new Adapter_diary(context);
        adapter.setData_fromPage("wangyouriji");
        lv.setAdapter(adapter);

        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });

        //先从本地读取数据，用于显示
        showLocalData();

        //再从服务器加载最新数据，下次加载
        getDataFromServer();
    }

    void showLocalData() {
        String key = "diary_content";
        // On the first run the cache is empty; "" fails to parse as an array, so the list stays
        // empty until the server responds.
        String result = hm.getPreference(context, key, "");
        try {
            JSONArray json = new JSONArray(result);
            adapter.setData(json, "");
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer() {
        String UrlString = AppUtils.host + "getDiaryContent";
        RequestParams params = new RequestParams(UrlString);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Both success and error stop the pull-to-refresh spinner, so a manual refresh
                // ends either way.
                layout_refresh.setRefreshing(false);
                hm.err(result);
                String key = "diary_content";
                // The response is stored without checking it; if it is not a JSON array,
                // showLocalData only logs the error and the adapter keeps its previous rows.
                hm.setPreference(context, key, result);

                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err("onFailure");
                layout_refresh.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cache so that returning to this tab shows anything a request saved
        // while the fragment was away.
        showLocalData();
    }

}
