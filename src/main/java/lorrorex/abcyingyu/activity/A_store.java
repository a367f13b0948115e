/*
 * Shows a list of store items, first from a cached JSON response and then from the server.
 * showLocalData parses the string saved under preference key "store", takes its "data" array and
 * hands it to both ja_data and the adapter. getDataFromServer fetches host + "store", overwrites
 * that cache with the raw response and re-renders through showLocalData, so the list is always
 * drawn from the cache. Pull-to-refresh repeats the fetch, and tapping a row opens A_storeDetail
 * with that item's JSON.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_store;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_store extends Activity {

    ListView lv;
    SwipeRefreshLayout layout_refresh;
    ImageButton ib_back;
    Adapter_store adapter;
    Context context;
    JSONArray ja_data = new JSONArray();

    private LinearLayout layout_ad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_store);
        context = this;

        findView();
        initView();
    }

    void findView() {
        lv = (ListView) findViewById(R.id.lv);
        layout_refresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        layout_ad = (LinearLayout) findViewById(R.id.layout_ad);
    }

    void initView() {
        adapter = new Adapter_store(context);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the position, indexes ja_data, so this matches the tapped item
                // only if the adapter's ids are array indices; an index out of range raises
                // JSONException, which is caught, and nothing opens.
                int jpos = (int) id;
                try {

                    JSONObject json = ja_data.getJSONObject(jpos);
                    String s = json.toString();

                    Intent intent = new Intent();
                    intent.putExtra("json", s);
                    intent.setClass(context, A_storeDetail.class);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });


        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Cached data is shown at once and then replaced when the network reply arrives.
        showLocalData();
        getDataFromServer();
    }

    void showLocalData() {
        // On first launch the default "" fails to parse; the JSONException is caught and the list
        // stays empty until the server answers. If the text has no "data" array, the previous list
        // stays in place.
        String s = hm.getPreference(context, "store", "");
        try {
            JSONObject json = new JSONObject(s);
            JSONArray data = json.getJSONArray("data");
            // ja_data and the adapter get the same array, so click indices refer to what is on
            // screen.
            ja_data = data;
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer() {

        String url = AppUtils.host + "store";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The spinner is stopped on both success and error so that a failed refresh does
                // not leave it running; a cancellation leaves it as it is.
                layout_refresh.setRefreshing(false);
                // The raw response is stored before it is parsed, so a reply without "data" still
                // replaces the cache.
                hm.setPreference(context, "store", s);
                showLocalData();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                layout_refresh.setRefreshing(false);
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
    protected void onResume() {
        hm.nightModel(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }
}
