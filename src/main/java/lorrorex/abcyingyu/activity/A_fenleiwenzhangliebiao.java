/*
 * Lists the articles of one category, named by the intent extras "fenlei_en" and "fenlei_cn".
 * "fenlei_en" builds both the cache key and the request parameter, while "fenlei_cn" is used only
 * as the title. The cached JSON array is shown first, then a GET replaces the cache and the list
 * is redrawn from it; pull-to-refresh repeats the GET. When ads are enabled, the list adapter is
 * wrapped in a YouDao ad adapter, which becomes the RecyclerView's adapter while article data
 * still goes into the wrapped one.
 */
package lorrorex.abcyingyu.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoNativeAdLoadedListener;
import com.youdao.sdk.nativeads.YouDaoNativeAdPositioning;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;
import com.youdao.sdk.nativeads.YouDaoRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_newsList;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_fenleiwenzhangliebiao extends Activity_ {


    ImageView iv_back;
    TextView tv_biaoti;
    RecyclerView rv;
    SwipeRefreshLayout layout_refresh;
    Handler h_txad;

    @Override
    public int getLayoutRes() {
        return R.layout.a_fenleiwenzhangliebiao;
    }

    @Override
    public void findView() {
        iv_back = findViewById(R.id.iv_back);
        tv_biaoti = findViewById(R.id.tv_biaoti);
        rv = findViewById(R.id.rv_);
        layout_refresh = findViewById(R.id.layout_refresh_);
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
    }

    Adapter_newsList adapter;
    String category_en;

    @Override
    public void initView() {
        h_txad = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter.notifyDataSetChanged();
            }
        };
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // category_en must be set before showLocalData and getDataFromServer, since both build the
        // cache key from it.
        category_en = getIntent().getStringExtra("fenlei_en");
        String category_cn = getIntent().getStringExtra("fenlei_cn");
        tv_biaoti.setText(category_cn);

        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                layout_refresh.setRefreshing(true);
                getDataFromServer();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_newsList(context);
        rv.setAdapter(adapter);
        // Cached articles appear at once; the server response then overwrites them.
        showLocalData();
        getDataFromServer();

        if (AppUtils.isNeedTo显示广告(context)) {
            showAd_youdao_withImage();
        }
    }

    /**
     * A place id of "close" or empty turns ads off. The start and repeat values are parsed with
     * Integer.parseInt, so a non-numeric stored value throws here. The first ad goes at the fixed
     * position, and further ads recur at the repeat interval.
     */
    void showAd_youdao_withImage() {
        String placeId = Ad.getInfo(context, "sygd_placeid_yd");
        if (placeId.equals("close") || placeId.equals("")) {
            return;
        }
        int start_ad_youdao_zx_fl_wz_lb = Integer.parseInt(Ad.getInfo(context, "sygd_start_yd"));
        int repeat_ad_youdao_zx_fl_wz_lb = Integer.parseInt(Ad.getInfo(context, "sygd_repeat_yd"));

        YouDaoNativeAdPositioning.Builder builder = YouDaoNativeAdPositioning.newBuilder();
        builder.addFixedPosition(start_ad_youdao_zx_fl_wz_lb) // 固定广告位
                .enableRepeatingPositions(repeat_ad_youdao_zx_fl_wz_lb); // 开启重复设置
        YouDaoNativeAdPositioning.YouDaoClientPositioning mClientPositioning = builder.build(); // 创建定位对象
        // The wrapper takes the existing article adapter, so data set later through adapter
        // appears in the wrapped list.
        final YouDaoRecyclerAdapter mAdapter = new YouDaoRecyclerAdapter(this, adapter, mClientPositioning);

// 构造一个ViewBinder
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.item_daily_article_ad)
                .titleId(R.id.tv_title)
                .textId(R.id.tv_text)
                .mainImageId(R.id.iv)
                .build();
        final YouDaoNativeAdRenderer adRenderer = new YouDaoNativeAdRenderer(viewBinder);
        mAdapter.registerAdRenderer(adRenderer);

        mAdapter.setAdLoadedListener(new YouDaoNativeAdLoadedListener() {
            @Override
            public void onAdLoaded(int position) {
            }

            @Override
            public void onAdRemoved(int position) {
            }

            @Override
            public void onAdFailed(NativeErrorCode errorCode) {
                System.err.println("---------------onAdFailed:" + errorCode.toString());
            }
        });
        // Replaces the adapter set in initView; ads are requested only after the wrapper is
        // attached.
        rv.setAdapter(mAdapter);
        mAdapter.loadAds(placeId);
    }

    /**
     * Parses the cache for this category as a JSON array and rebuilds data as a new list each
     * time. With no cache the string is empty and parsing throws, so the method returns false and
     * leaves data and the adapter untouched.
     */
    boolean showLocalData() {
        try {
            String local = hm.getPreference(context, "get_dailyCategoryArticle_" + category_en, "");
            JSONArray ja = new JSONArray(local);
            data = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                data.add(ja.getJSONObject(i));
            }
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A successful body is cached before it is parsed, then shown; failures are only logged.
     * onFinished stops the spinner whether the request succeeds or fails.
     */
    void getDataFromServer() {
        String url = AppUtils.host + "get_dailyCategoryArticle";
        RequestParams rp = new RequestParams(url);
        rp.addParameter("category_en", category_en);
        x.http().get(rp, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.setPreference(context, "get_dailyCategoryArticle_" + category_en, result);
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err(ex.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                layout_refresh.setRefreshing(false);
            }
        });
    }


    /**
     * Replaced by a fresh list on each successful showLocalData.
     */
    List<JSONObject> data = new ArrayList<JSONObject>();
    AppUtils globals = new AppUtils();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
