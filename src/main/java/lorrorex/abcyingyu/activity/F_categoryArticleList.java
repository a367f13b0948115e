/*
 * Shows a RecyclerView of articles for one category fetched from the server. The category must be
 * set through setData_category before initView runs, because getData sends it as the category_en
 * query parameter. initView wires the adapter and then issues one request, whose response is
 * parsed as a JSON array and pushed into the adapter.
 */
package lorrorex.abcyingyu.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_category_article;
import lorrorex.hm.base.Fragment_;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_categoryArticleList extends Fragment_ {

    /**
     * Stays empty until setData_category is called, and an empty value is sent as-is.
     */
    String category = "";

    Adapter_category_article adapter;

    RecyclerView rv;

    public void setData_category(String category_en) {
        category = category_en;
    }

    @Override
    public void initView() {
        adapter = new Adapter_category_article(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        getData();
    }

    /**
     * Expects the whole response body to be a JSON array; a body that fails to parse leaves the
     * adapter's current rows in place.
     */
    void showData(String content) {
        try {
            JSONArray jsonArray = new JSONArray(content);
            adapter.setData(jsonArray);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    void getData() {
        String UrlString = AppUtils.host + "get_categoryArticle_random";
        RequestParams params = new RequestParams(UrlString);
        params.addParameter("category_en", category);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showData(result);
            }
            // Network failures are not handled here, so the list simply keeps what it had, which
            // is nothing on a first load.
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

    @Override
    public int getLayoutRes() {
        return R.layout.f_category_article_list;
    }

    @Override
    public void findView() {
        rv = (RecyclerView) view.findViewById(R.id.rv);
    }
}
