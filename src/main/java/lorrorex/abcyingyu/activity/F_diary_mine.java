/*
 * Shows the signed-in user's private diary entries in a pull-to-refresh list, keeping the first
 * page cached per user and fetching older pages when the list is scrolled to its end. initView
 * first shows the cached first page, then requests page "0"; that response is cached and
 * redisplayed through showLocalData, while a later page is passed to showLocalData directly and
 * never cached. The scroll listener and the request callback share isLoading so only one page
 * request runs at a time. When the user check fails, a tappable text replaces the list, and
 * onResume reruns initView once the user is signed in.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_diary;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_diary_mine extends Fragment_ {

    ListView lv;
    TextView tv_noData;
    SwipeRefreshLayout layout_refresh;
    Adapter_diary adapter;
    /**
     * Records whether initView got past the sign-in check, so onResume reruns initView only while
     * this is false.
     */
    private boolean yidenglu = false;
    /**
     * Whatever array was last shown; after a page loads it holds only that page, so the next
     * lastId and the size check both use that page.
     */
    private JSONArray ja_data;
    User user;
    /**
     * Set by the scroll listener before a page request and cleared in onFinished, so repeated
     * onScroll calls at the bottom send only one request.
     */
    boolean isLoading = false;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_diary_mine;
    }

    @Override
    public void findView() {
        lv = (ListView) view.findViewById(R.id.lv);
        tv_noData = (TextView) view.findViewById(R.id.tv_noData);
        layout_refresh = (SwipeRefreshLayout) view.findViewById(R.id.layout_refresh);

    }

    @Override
    public void initView() {
        user = User.getIns(context);
        AppUtils.SwipeRefresh_setScheme(layout_refresh);


        // Returning here leaves adapter unset, so showLocalData, which uses adapter, must not run
        // in this branch.
        if (user.is_yidenglu() == false) {
            layout_refresh.setVisibility(View.GONE);
            tv_noData.setVisibility(View.VISIBLE);
            tv_noData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.jumpto_denglu(context);
                }
            });
            yidenglu = false;
            return;
        } else {
            layout_refresh.setVisibility(View.VISIBLE);
            tv_noData.setVisibility(View.GONE);
            yidenglu = true;

        }
        adapter = new Adapter_diary(context);
        adapter.setData_fromPage("userHome");
        lv.setAdapter(adapter);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer("0");
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen; for example first 45, visible 5, total 50
                // gives 45 + 5 = 50.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!isLoading) {
                        hm.err("last item visible");
                        // Only a full list of at least 50 entries triggers another page; a shorter
                        // list is taken as the end of the data.
                        if (ja_data != null && ja_data.length() >= 50) {
                            hm.err("load new");
                            try {
                                isLoading = true;
                                // The id of the last shown entry is sent as lastId, so the server
                                // returns the entries after it.
                                String lastId = ja_data.getJSONObject(ja_data.length() - 1).getString("id");
                                getDataFromServer(lastId);
                                hm.showToast(context, "正在加载新数据");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            hm.err("no need to load");
                        }
                    }
                }
            }
        });
        // The cached list is shown before the request so the screen is not empty while it runs.
        showLocalData("");
        getDataFromServer("0");
    }

    void showLocalData(String json) {
        String data = json;
        // An empty argument means the cached first page is wanted; any other value is a page
        // response shown as given.
        if (json.equals("")) {
            //从本地加载
            data = hm.getPreference(context, "diary_content_" + user.getQqOpenId() + "_private", "");
        }
        try {
            ja_data = new JSONArray(data);
            // The raw json is passed along as well, so the adapter gets an empty string for the
            // cached first page and the response text for a later page.
            adapter.setData(ja_data, json);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer(final String lastId) {
        String url = AppUtils.host + "getDiaryContent2";
        RequestParams params = new RequestParams(url);
        params.addParameter("qqOpenId", user.getQqOpenId());
        params.addParameter("isPrivate", "true");
        params.addParameter("lastId", lastId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                layout_refresh.setRefreshing(false);
                // "0" marks the first page: it replaces this user's cached copy and is shown by
                // reading that copy back.
                if (lastId.equals("0")) {
                    hm.setPreference(context, "diary_content_" + user.getQqOpenId() + "_private", result);
                    showLocalData("");
                } else {
                    showLocalData(result);
                    hm.showToast(context, "加载完成");
                }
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
                // Reset here rather than in onSuccess so that a failed or cancelled request also
                // allows scrolling to retry.
                isLoading = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning from the sign-in screen: the view was left in its signed-out state and
        // is rebuilt once.
        if (yidenglu == false && User.getIns(context).is_yidenglu()) {
            initView();
            yidenglu = true;
        }
    }

}
