/*
 * Shows the current user's fans as a cache-then-network list. initView first draws whatever reply
 * was stored under the preference key fans_ plus the user's open id, then requests fresh data. A
 * successful reply overwrites that stored string and is drawn again through showLocalData, so the
 * preference is the only source the list is drawn from. Pull-to-refresh repeats the request,
 * onResume redraws from the cache, and tapping a row opens that person's home page.
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_Friend;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_fans extends Fragment_{
    User user;
    ListView lv;
    Adapter_Friend adapter;
    /**
     * Last parsed copy of the cached reply. Row clicks index into it, so it has to match what the
     * adapter was given.
     */
    JSONArray ja_data;
    SwipeRefreshLayout layout_refresh;
    TextView tv_noData;
    @Override
    public void findView() {
        tv_noData = view.findViewById(R.id.tv_noData);
        lv = view.findViewById(R.id.lv);
        layout_refresh = view.findViewById(R.id.layout_refresh);
    }

    @Override
    public void initView() {
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        // user has to be set before showLocalData and getDataFromServer run, because both build
        // their key or parameter from its open id.
        user = User.getIns(context);
        adapter = new Adapter_Friend(context);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, A_userHome.class);
                try {
                    // The row id is cast to int and used as an index into ja_data. That entry's
                    // qqopenid is passed as userId, and a missing field gives an empty string
                    // instead of an exception.
                    intent.putExtra("userId", ja_data.getJSONObject((int)id).optString("qqopenid"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("数据错误");
                }
            }
        });
        tv_noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });
        showLocalData();
        getDataFromServer();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_follow_common;
    }

    void showLocalData(){
        String pre =  hm.getPreference(context,"fans_" + user.getQqOpenId(),"");
        try {
            // With no cache, the stored value is an empty string, which JSONArray rejects. The
            // catch below then leaves the list and the empty view as the layout set them.
            ja_data = new JSONArray(pre);
            adapter.setData(ja_data,"fans");
            adapter.notifyDataSetChanged();
            if(ja_data == null || ja_data.length() == 0){
                lv.setVisibility(View.GONE);
                tv_noData.setVisibility(View.VISIBLE);
            }else{
                lv.setVisibility(View.VISIBLE);
                tv_noData.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer(){
        String api = AppUtils.host + "getFans";
        RequestParams params = new RequestParams(api);
        params.addParameter("userId",user.getQqOpenId());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                layout_refresh.setRefreshing(false);
                hm.err(result);
                String key = "fans_" + user.getQqOpenId();
                // The raw reply is stored before it is parsed. A reply that is not a JSON array is
                // kept as well; it then fails to parse in showLocalData, which leaves the views
                // unchanged.
                hm.setPreference(context,key,result);
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                layout_refresh.setRefreshing(false);
                hm.err("onFailure");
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
        showLocalData();
    }
}
