/*
 * Shows the list returned by the get_dongfangtoutiao endpoint in a RecyclerView. initView first
 * shows the response saved from the last successful request, then requests a new one. onSuccess
 * saves the response under the same key and calls showLocalData again, so the screen is always
 * drawn from the saved copy.
 */
package lorrorex.abcyingyu.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_dongfangtoutiao;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_dongfangtoutiao extends Fragment_ {

    RecyclerView rv;
    Adapter_dongfangtoutiao adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.f_dongfangtoutiao;
    }

    @Override
    public void findView() {
        rv = (RecyclerView)view.findViewById(R.id.rv);
    }

    @Override
    public void initView() {
        adapter = new Adapter_dongfangtoutiao(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        showLocalData();
        getDataFromServer();
    }

    void showLocalData() {
        // The saved text must be a JSON object with a "data" array; on the first run nothing is
        // saved yet, parsing throws, and the list stays empty.
        String json = hm.getPreference(context,"get_dongfangtoutiao","");
        try {
            JSONObject jo = new JSONObject(json);
            JSONArray data = jo.getJSONArray("data");
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    void getDataFromServer(){
        String url = AppUtils.host + "get_dongfangtoutiao";
        RequestParams params = new RequestParams(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Saving before showing means a response without a "data" array also replaces the
                // saved copy and leaves the list as it was.
                hm.setPreference(context,"get_dongfangtoutiao",result);
                showLocalData();
            }

            // Errors are ignored, so after a failed request the list keeps showing the saved copy.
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
}
