/*
 * Lists the books of one category, named by the intent extra "category", in a plain Activity that
 * wires its own context and views. onCreate stores the context, inflates the layout, then finds
 * views and initializes them in that order. The cached JSON array under "getCategoryBookList_2_"
 * plus the category is shown first. A POST then refreshes that cache, and an optional YouDao ad
 * adapter wraps the book adapter.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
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

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_fenleizhuanjiliebiao;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_fenleizhuanjiliebiao extends Activity {

    TextView tv_pageTitle;
    ImageButton ib_back;
    RecyclerView rv;
    Context context;
    SwipeRefreshLayout layout_refresh;
    Adapter_fenleizhuanjiliebiao adapter_book;
    LayoutInflater inflater;
    Handler h_txad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before initView, which passes it to the adapter and to the preference
        // calls.
        context=this;
        inflater=LayoutInflater.from(this);
        setContentView(R.layout.a_book_store_v2);
        findView();
        initView();
    }


    private void findView() {
        rv = findViewById(R.id.rv);
        layout_refresh = findViewById(R.id.layout_refresh);
        tv_pageTitle = findViewById(R.id.tv_pageTitle);
        ib_back = findViewById(R.id.ib_back);
    }


    String category_cn = "";

    private void initView() {
        h_txad = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter_book.notifyDataSetChanged();
            }
        };
        // The extra must be present, since endsWith is called on it right away.
        category_cn = getIntent().getStringExtra("category");
        // A trailing "en" is removed for the title only. For example, "abcen" shows as "abc". The
        // cache key and the request use the unchanged category_cn.
        String q= category_cn.endsWith("en")?category_cn.substring(0,category_cn.length()-2):category_cn;
        tv_pageTitle.setText(q);
        adapter_book = new Adapter_fenleizhuanjiliebiao(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter_book);

        // The cache is shown before the request, and ads are set up after the first data is in the
        // adapter.
        showLocalData();
        getDataFromServer();

        if (AppUtils.isNeedTo显示广告(context)) {
            showAd_youdao();
        }

        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Reads its settings from the "fllb_" keys, and "close" or empty disables ads. Non-numeric
     * start or repeat values make parseInt throw. The ad layout binds only a title and an image.
     */
    void showAd_youdao() {
        String placeId = Ad.getInfo(context, "fllb_placeid_yd");
        if (placeId.equals("close") || placeId.equals("")) {
            return;
        }
        int start_ad_youdao = Integer.parseInt(Ad.getInfo(context, "fllb_start_yd"));
        int repeat_ad_youdao = Integer.parseInt(Ad.getInfo(context, "fllb_repeat_yd"));
        YouDaoNativeAdPositioning.Builder builder = YouDaoNativeAdPositioning.newBuilder();
        builder.addFixedPosition(start_ad_youdao);
        builder.enableRepeatingPositions(repeat_ad_youdao);
        YouDaoNativeAdPositioning.YouDaoClientPositioning mClientPositioning = builder.build();
        final YouDaoRecyclerAdapter mAdapter = new YouDaoRecyclerAdapter(this, adapter_book, mClientPositioning);

        // 构造一个ViewBinder
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.item_book_ad)
                .titleId(R.id.tv_title)
                .mainImageId(R.id.iv_thumb)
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
            }
        });
        // Replaces book adapter as the RecyclerView's adapter; data still flows through
        // adapter_book, which the wrapper holds.
        rv.setAdapter(mAdapter);
        mAdapter.loadAds(placeId);
    }


    /**
     * Returns early on null or empty cache, so the first visit parses nothing and ja_data stays
     * null.
     */
    void showLocalData() {
        String data3 = hm.getPreference(context, "getCategoryBookList_2_" + category_cn, "");
        if (data3 == null || data3.equals("")) {
            return;
        }
        try {
            ja_data = new JSONArray(data3);
            adapter_book.setData(ja_data);
            adapter_book.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by showLocalData from the cached array.
     */
    JSONArray ja_data;

    /**
     * The spinner is stopped separately in onSuccess and onError, since onFinished does nothing.
     * An empty body leaves the existing cache in place, and any other body replaces it and is
     * shown.
     */
    void getDataFromServer() {
        String path = AppUtils.host + "getCategoryBookList_2";
        RequestParams rp = new RequestParams(path);
        rp.addParameter("category_cn", category_cn);
        x.http().post(rp, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                layout_refresh.setRefreshing(false);
                if (result.equals("")) {
                    return;
                }
                hm.setPreference(context, "getCategoryBookList_2_" + category_cn, result);
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                layout_refresh.setRefreshing(false);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



    }

}
