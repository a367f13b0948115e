/*
 * Shows the comment notifications addressed to the current user, and asks a logged-out user to log
 * in. When logged out, only a tappable no-data text is shown; onResume re-runs initView once a
 * login is detected. When logged in, the cached list is shown first, then the server is queried.
 * Each response is appended to the cache, trimmed to the last 50 entries, saved, and redisplayed.
 * Swipe-to-refresh repeats the server query.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_rijipinglundongtai;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_rijipinglundongtai extends Fragment_ {


    Adapter_rijipinglundongtai adapter;
    ListView lv;
    SwipeRefreshLayout layout_refresh;
    TextView    tv_noData;
    /**
     * Records which branch initView took; onResume relies on it to rebuild the view only once
     * after a login.
     */
    boolean yidenglu = false;
    User user;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_diary_all;
    }

    @Override
    public void findView() {
        lv = (ListView) view.findViewById(R.id.lv);
        layout_refresh = (SwipeRefreshLayout) view.findViewById(R.id.layout_refresh);
        tv_noData = (TextView) view.findViewById(R.id.tv_noData);

    }

    @Override
    public void initView() {
        user = User.getIns(context);
        if (!user.is_yidenglu()) {
            layout_refresh.setVisibility(View.GONE);
            tv_noData.setVisibility(View.VISIBLE);
            tv_noData.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppUtils.jumpto_denglu(context);
                }
            });
            yidenglu = false;
        } else {
            yidenglu = true;
            layout_refresh.setVisibility(View.VISIBLE);
            tv_noData.setVisibility(View.GONE);
            AppUtils.SwipeRefresh_setScheme(layout_refresh);
            adapter = new Adapter_rijipinglundongtai(context);
            lv.setAdapter(adapter);
            layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getDataFromServer();
                }
            });
            // The cached list is shown first so content appears without waiting for the network;
            // the request then refreshes it.
            showLocalData();
            getDataFromServer();
        }
    }

    void showLocalData() {
        // The key includes the user's getQqOpenId() value, so each account keeps its own cache. A
        // parse failure leaves the adapter's data unchanged.
        String s = hm.getPreference(context, "rijipinglundongtai_" + user.getQqOpenId(), "");
        try {
            JSONArray j = new JSONArray(s);
            adapter.setData(j);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer() {
        String url = AppUtils.host + "get_rijipingluntixing";
        RequestParams params = new RequestParams(url);
        // The server is asked only for notifications whose recipient is this user's id.
        params.addParameter("beitongzhiren", user.getQqOpenId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                layout_refresh.setRefreshing(false);
                String localdata = hm.getPreference(context, "rijipinglundongtai_" + user.getQqOpenId(), "");
                // An unreadable cache is treated as empty, so the server items still get stored.
                JSONArray localInfo; {
                    try {
                        localInfo = new JSONArray(localdata);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        localInfo = new JSONArray();
                    }
                }

                JSONArray serverInfo; {
                    try {
                        serverInfo = new JSONArray(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        serverInfo = new JSONArray();
                    }
                }

                // Server items are appended after the cached ones, so the newest fetch sits at the
                // end. An element that is not an object stops the loop, but the items already
                // appended are kept.
                try {
                    for (int i = 0; i < serverInfo.length(); i++) {
                        localInfo.put(serverInfo.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Removes from the front, dropping the oldest-appended entries. For example, 45
                // cached plus 10 new gives 55, so the first 5 are removed.
                while (localInfo.length() > 50) {
                    localInfo = AppUtils.removeJsonObject(localInfo, 0);
                }

                hm.setPreference(context, "rijipinglundongtai_" + user.getQqOpenId(), localInfo.toString());
                // Re-reads the just-saved string, so the list always shows exactly what is cached.
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err("onFailure");
                // Errors only stop the spinner; the cached list stays on screen.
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
        // Only a fragment that last rendered the logged-out state is rebuilt, which avoids
        // re-creating the adapter on every resume.
        if(!yidenglu){
            if(User.getIns(context).is_yidenglu()){
                yidenglu = true;
                initView();
            }
        }
    }
}
