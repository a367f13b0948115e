/*
 * Lists the chapters of one collection, identified by zhuanjiid, using a cache-then-fetch pattern.
 * The raw server reply is kept in a preference under bookChapter_ plus the id, and showLocalData
 * always draws from that stored string. initView draws the cache and requests fresh data, and
 * pull-to-refresh repeats the request. onResume refetches only when the page is visible and a
 * stored refresh flag is set. showAd_youdao wraps the chapter adapter in a Youdao native-ad
 * adapter driven by stored ad settings.
 */
package lorrorex.abcyingyu.activity;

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
import lorrorex.abcyingyu.adapter.Adapter_shenduxuexishouye;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_fenjixuexi extends Fragment_{
    RecyclerView rv;
    SwipeRefreshLayout layout_refresh;
    Adapter_shenduxuexishouye adapter;

    /**
     * Set through setData before the view is built. If it is left empty, both the cache key and
     * the request id use an empty string.
     */
    String zhuanjiid = "";
    boolean isPageVisible = false;

    public void setData(String zhuanjiid){
        this.zhuanjiid = zhuanjiid;
    }

    @Override
    public void findView() {
        rv = view.findViewById(R.id.rv);
        layout_refresh = view.findViewById(R.id.layout_refresh);
    }

    @Override
    public void initView() {
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });

        adapter = new Adapter_shenduxuexishouye(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        showLocalData();
        getDataFromServer();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_fenjixuexi;
    }

    void showLocalData(){
        String pre = hm.getPreference(context,"bookChapter_" + zhuanjiid,"");
        try{
            // Any failure is caught and leaves the adapter's current data in place. This includes
            // the empty string stored before the first reply.
            JSONArray ja = new JSONArray(pre);
            adapter.setData(ja);
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void getDataFromServer(){
        String api = AppUtils.host + "getChapters_renwu";
        RequestParams params = new RequestParams(api);
        params.addParameter("id",zhuanjiid);
        params.addParameter("openid", User.getIns(context).getQqOpenId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is cached unparsed and then drawn from the cache, so cached and fresh
                // data share the same parse path.
                hm.setPreference(context,"bookChapter_" + zhuanjiid,result);
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This runs after both success and error, so the refresh spinner stops in either
                // case.
                layout_refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept for onResume, which skips its refresh check on pages the user cannot see.
        isPageVisible = isVisibleToUser;
    }

    void showAd_youdao(){
        String jsonStr_ad = Ad.getInfo(context,"shenduxuexishouyeitem");
        if(jsonStr_ad.equals("")) return;

        // Both values go through Integer.parseInt, so a stored value that is not an integer throws
        // NumberFormatException here.
        int sy_start = Integer.parseInt(Ad.getInfo(context,"sy_start_yd"));
        int sy_repeat = Integer.parseInt(Ad.getInfo(context,"sy_repeat_yd"));
        YouDaoNativeAdPositioning.Builder positioningBuilder = YouDaoNativeAdPositioning.newBuilder();
        positioningBuilder.addFixedPosition(sy_start);
        positioningBuilder.enableRepeatingPositions(sy_repeat);
        YouDaoNativeAdPositioning.YouDaoClientPositioning adPositioning = positioningBuilder.build();
        // The Youdao adapter wraps the chapter adapter and is set on rv in its place. Ads go at
        // the fixed position sy_start and then at the sy_repeat interval, drawn with the item
        // layout fields mapped below.
        final YouDaoRecyclerAdapter youDaoAdAdapter = new YouDaoRecyclerAdapter(getActivity(), adapter, adPositioning);
        YouDaoNativeAdRenderer adRenderer = new YouDaoNativeAdRenderer(
                new ViewBinder.Builder(R.layout.item_shouyewenzhang_ad)
                        .titleId(R.id.tv_title)
                        .textId(R.id.tv_text)
                        .mainImageId(R.id.iv)
                        .build()
        );
        youDaoAdAdapter.registerAdRenderer(adRenderer);
        rv.setAdapter(youDaoAdAdapter);

        String placeId = Ad.getInfo(context,"sy_placeid_yd");
        youDaoAdAdapter.loadAds(placeId);
        youDaoAdAdapter.setAdLoadedListener(new YouDaoNativeAdLoadedListener() {
            @Override
            public void onAdLoaded(int i) {
            }

            @Override
            public void onAdRemoved(int i) {

            }

            @Override
            public void onAdFailed(NativeErrorCode nativeErrorCode) {
                System.err.println("---------------onAdFailed:" + nativeErrorCode.toString());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isPageVisible) return;
        // The flag defaults to 否 and is reset to it before the fetch. Each time it is set to 是, it
        // triggers exactly one refetch.
        String pre = hm.getPreference(context,"阅读任务_刷新首页","否");
        hm.err(pre);
        if(!pre.equals("是")) return;
        hm.err("刷新");
        hm.setPreference(context,"阅读任务_刷新首页","否");

        getDataFromServer();
    }
}
