/*
 * Shows a list, cached as a JSON string in a preference, and refreshes it from the server.
 * `initView` first renders the cached copy, then starts a GET request; a successful reply
 * overwrites the cache and re-renders it through `showLocalData`. The refresh spinner is started
 * by the pull gesture and stopped in `onFinished`, so it clears after both success and error.
 * `showAd_youdao_withImage` wraps the same adapter in the Youdao ad adapter and installs that
 * wrapper on the RecyclerView in its place.
 */
package lorrorex.abcyingyu.activity;

import android.os.Handler;
import android.os.Message;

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
import lorrorex.abcyingyu.adapter.Adapter_zhuanji;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_zhuanji extends Fragment_
{

    /**
     * Created in `initView` and shared by the handler, `showLocalData` and the ad wrapper, so both
     * code paths feed data to this one instance.
     */
    Adapter_zhuanji adapter;
    Handler h_txad;
    RecyclerView rv;
    SwipeRefreshLayout layout_refresh;

    @Override
    public int getLayoutRes() { return R.layout.f_zhuanji; }

    @Override
    public void initView()
    {
        // The no-argument `Handler` binds to the looper of the thread running `initView`; any
        // message simply redraws the adapter.
        h_txad = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                adapter.notifyDataSetChanged();
            }
        };
        // `rv` and `layout_refresh` must already be assigned by `findView`, or these calls throw
        // `NullPointerException`.
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter = new Adapter_zhuanji());

        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            { layout_refresh.setRefreshing(true); getDataFromServer(); }
        });

        // The cached data is drawn with ads enabled first; the server reply is drawn later with
        // `showAd` false.
        showLocalData(true);
        getDataFromServer();
    }

    void showLocalData(boolean showAd)
    {
        // On first launch the default "" makes the `JSONObject` constructor throw `JSONException`,
        // which is caught, so the list stays empty until the server answers.
        String isStr = hm.getPreference(context,"get_zhuanji_2","");
        try {
            JSONObject json = new JSONObject(isStr);
            adapter.setData(context, json,showAd);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) { e.printStackTrace(); }
    }

    void getDataFromServer()
    {
        String url = AppUtils.host +"get_zhuanji_2";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String isStr)
            { hm.setPreference(context,"get_zhuanji_2",isStr); showLocalData(false); }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) { err(ex.getMessage()); }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished()
            { layout_refresh.setRefreshing(false); }
        });
    }

    void showAd_youdao_withImage()
    {
        String zjsy_placeid_yd = Ad.getInfo(context, "zjsy_placeid_yd");
        // A placement id of "close" or "" turns ads off before any config number is parsed.
        if (zjsy_placeid_yd.equals("close")) return;
        if (zjsy_placeid_yd.equals("")) return;

        String zjsy_start_yd = Ad.getInfo(context, "zjsy_start_yd");
        // A non-numeric config value throws `NumberFormatException`, and nothing here catches it.
        int start= Integer.parseInt(zjsy_start_yd);
        String zjsy_repeat_yd = Ad.getInfo(context, "zjsy_repeat_yd");
        int repeat = Integer.parseInt(zjsy_repeat_yd);

        //创建一个固定规则类
        YouDaoNativeAdPositioning.Builder builder = YouDaoNativeAdPositioning.newBuilder();

        builder.addFixedPosition(start);  //从start位置起始，插入头部广告
        builder.enableRepeatingPositions(repeat); //每隔repeat个item插入广告

        YouDaoNativeAdPositioning.YouDaoClientPositioning positioning = builder.build();

        // The ad adapter wraps `adapter`, which stays the data source; only the wrapper is then
        // installed on `rv`.
        YouDaoRecyclerAdapter youDaoAdapter = new YouDaoRecyclerAdapter(getActivity(),adapter,positioning);
        //注册渲染方式
        youDaoAdapter.registerAdRenderer(new YouDaoNativeAdRenderer(
                new ViewBinder.Builder(R.layout.item_book_youdao_ad)
                        .titleId(R.id.tv_title)
                        .textId(R.id.tv_text)
                        .mainImageId(R.id.iv_mainImage)
                        .build()
        ));

        youDaoAdapter.setAdLoadedListener(new YouDaoNativeAdLoadedListener(){
            @Override
            public void onAdLoaded(int i) { }
            @Override
            public void onAdRemoved(int i) { }
            @Override
            public void onAdFailed(NativeErrorCode nativeErrorCode)
            { System.err.println("---------------onAdFailed:"+nativeErrorCode.toString()); }
        });

        rv.setAdapter(youDaoAdapter); //设置Recycleriew的adapter为youDaoAdapter
        youDaoAdapter.loadAds(zjsy_placeid_yd);//发起广告请求
        youDaoAdapter.notifyDataSetChanged(); //通知adapter更新数据
    }


    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void findView()
    {
        rv = (RecyclerView)view.findViewById(R.id.rv);
        layout_refresh = (SwipeRefreshLayout)view.findViewById(R.id.layout_refresh);
    }
}
