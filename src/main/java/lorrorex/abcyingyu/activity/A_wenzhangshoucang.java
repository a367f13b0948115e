/*
 * Shows the cached favourites list at once and refreshes it from the server. initView reads the
 * user's openid and anhao, wires the list, the back button and pull-to-refresh, then draws the
 * cached reply. onResume and each pull send a GET with those two values. A successful reply is
 * written to the cache first and then drawn from it by showLocalData, so the screen renders only
 * from the cache, and ja_data holds the array the rows came from.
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
import lorrorex.abcyingyu.adapter.Adapter_fav_article;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我收藏的文章的列表 (server reply {"data":[{"id","title_cn","category_cn"}]}, kept in the preference
 * "get_wenzhangshoucang"). Rows open A_article.
 */
public class A_wenzhangshoucang extends Activity_ {
    SwipeRefreshLayout layout_refresh;
    ImageView iv_back;
    ListView lv;
    TextView tv_wuneirong;
    String openid = "";
    String anhao = "";
    /**
     * The array behind the current rows; the row click reads ids from it by position, so it must
     * stay the array the adapter was given.
     */
    JSONArray ja_data;
    Adapter_fav_article adapter;

    @Override
    public void initView() {
        // Read once here; every request from this screen sends these values.
        openid = User.getIns(context).getQqOpenId();
        anhao = User.getIns(context).getAnHao();
        adapter = new Adapter_fav_article();
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    Intent intent = new Intent();
                    // The row's id string is the only extra A_article receives.
                    intent.putExtra("id", ja_data.getJSONObject(position).getString("id"));
                    intent.setClass(context, A_article.class);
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
        // Cached rows show before any request finishes.
        showLocalData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also on coming back from an article, whose star may have removed it from the list.
        getDataFromServer();
    }

    void showLocalData() {
        // An empty cache makes the JSONObject constructor throw, so on first use nothing is drawn
        // until a reply arrives.
        String response = hm.getPreference(context, "get_wenzhangshoucang", "");
        try {
            JSONObject jsonObject = new JSONObject(response);
            ja_data = jsonObject.getJSONArray("data");
            if (ja_data.length() == 0) {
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
        String url = AppUtils.host + "get_wenzhangshoucang";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", openid);
        params.addParameter("anhao", anhao);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The reply is cached before it is parsed, so a reply without a data array
                // replaces the cache but leaves the shown list and ja_data as they were.
                hm.setPreference(context, "get_wenzhangshoucang", response);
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
                // Runs after success, error or cancel alike, so the refresh spinner stops in each
                // case.
                layout_refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void findView() {
        layout_refresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv = (ListView) findViewById(R.id.lv);
        tv_wuneirong = (TextView) findViewById(R.id.tv_wuneirong);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_wenzhangshoucang;
    }
}
