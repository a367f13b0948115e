/*
 * Lists recent sentences in a RecyclerView, showing the cached server response first and then
 * replacing it with fresh data. getDataFromServer stores each successful response in the
 * A_sentence_more preference and then calls showLocalData, so the list is always filled from that
 * cache. Pull-to-refresh repeats the request. When the ad configuration gives a placement id, the
 * sentence adapter is wrapped in a Youdao recycler adapter that mixes native ads into the list. A
 * Umeng event is sent on each resume.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.analytics.MobclickAgent;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoNativeAdLoadedListener;
import com.youdao.sdk.nativeads.YouDaoNativeAdPositioning;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;
import com.youdao.sdk.nativeads.YouDaoRecyclerAdapter;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_sentence_more_rv;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_sentence_more extends Activity{
    Context context;
    ImageButton ib_back;
    SwipeRefreshLayout layout_refresh;
    RecyclerView rv;
    Adapter_sentence_more_rv adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int layoutId=R.layout.a_sentence_more;
        super.onCreate(savedInstanceState);
        this.setContentView(layoutId);
        // context must be set before findView and initView, which use it for the adapter,
        // preferences and toasts. setContentView must come before findView so the view ids
        // resolve.
        this.context = this;
        findView();
        initView();
        refreshView();
    }

    void initView() {
        //-----------------------------------------------------------------------------------------------------

        AppUtils.SwipeRefresh_setScheme(layout_refresh);

        //-----------------------------------------------------------------------------------------------------
        adapter=new Adapter_sentence_more_rv(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });
        // Showing the cache first gives an immediate list. The request below later rewrites the
        // same cache and redraws the list.
        showLocalData();//先立刻显示缓存数据
        getDataFromServer();//从服务器获取新数据
        //-----------------------------------------------------------------------------------------------------

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs after rv already holds the plain adapter, so the list still works without the
        // wrapper when ads are turned off.
        showAd_youdao_withImage();
    }

    void findView() {
        layout_refresh=findViewById(R.id.layout_refresh);
        rv=findViewById(R.id.rv);
        ib_back=findViewById(R.id.ib_back);
    }

    public void getDataFromServer(){
        String url= AppUtils.host+"getRecentSentence2";
        RequestParams params = new RequestParams(url);
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The indicator is cleared here on success and in onError on failure.
                layout_refresh.setRefreshing(false);
                // The raw body is cached before it is parsed, and showLocalData then reads it
                // back. A body that is not valid JSON is therefore stored anyway, and only the
                // display step is skipped.
                hm.setPreference(context,"A_sentence_more",s);
                showLocalData();
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                layout_refresh.setRefreshing(false);
                // The cached list stays on screen after a failure; only the spinner is cleared and
                // a toast shown.
                hm.showToast(context,"加载失败");
            }
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
            @Override
            public void onFinished() {

            }
        });
    }

    public void showLocalData(){
        String localdata = hm.getPreference(context,"A_sentence_more","");
        try {
            JSONObject jb = new JSONObject(localdata);
            // An empty cache makes the JSONObject constructor throw, and the catch leaves the
            // adapter as it was. Otherwise the whole data array is handed to the adapter.
            JSONArray jsonArray_item = jb.getJSONArray("data");
            adapter.setData(jsonArray_item);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void showAd_youdao_withImage(){
        String placeid = Ad.getInfo(context,"jzlb_placeid_yd");
        // "close" or an empty id turns ads off and leaves rv on the plain adapter.
        if(placeid.equals("close")||placeid.equals("")){
            return;
        }
        // The start position and repeat interval also come from the ad configuration. They set one
        // fixed ad slot plus repeating slots spaced by ad_repeat.
        int ad_start = Integer.parseInt(Ad.getInfo(context,"jzlb_start_yd"));
        int ad_repeat = Integer.parseInt(Ad.getInfo(context,"jzlb_repeat_yd"));

        YouDaoNativeAdPositioning.Builder builder =
                YouDaoNativeAdPositioning.newBuilder();
        builder.addFixedPosition(ad_start);
        builder.enableRepeatingPositions(ad_repeat);
        YouDaoNativeAdPositioning.YouDaoClientPositioning ydNativeAdPositioning = builder.build();

        YouDaoRecyclerAdapter mYouDaoAdapter = new YouDaoRecyclerAdapter(this, adapter, ydNativeAdPositioning);//通过YouDaoRecyclerAdapter把原始的adapter包装一层
        // Ad rows use item_sentence_ad, with the ad title bound to tv_en and its main image to iv.
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.item_sentence_ad)
                .titleId(R.id.tv_en)
                .mainImageId(R.id.iv)
                .build();
        YouDaoNativeAdRenderer adRenderer = new YouDaoNativeAdRenderer(viewBinder);
        mYouDaoAdapter.registerAdRenderer(adRenderer);// 注册一个广告渲染类，用于设置广告数据与广告UI内容

        mYouDaoAdapter.setAdLoadedListener(new YouDaoNativeAdLoadedListener() {
            @Override
            public void onAdLoaded(int position) {
            }
            @Override
            public void onAdRemoved(int position) {
            }
            @Override
            public void onAdFailed(NativeErrorCode nativeErrorCode) {
                // Only failures are logged; loaded and removed positions need no action here.
                System.err.println("---------------onAdFailed:" + nativeErrorCode.toString());
            }
        });

        // The wrapper replaces the plain adapter on rv before loadAds runs, so ads are placed into
        // the list that is actually displayed.
        rv.setAdapter(mYouDaoAdapter);
        mYouDaoAdapter.loadAds(placeid);
        mYouDaoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not just the first, so returning to this screen counts again.
        MobclickAgent.onEvent(context, "sentence_more");
    }

    void refreshView(){
    }
}
