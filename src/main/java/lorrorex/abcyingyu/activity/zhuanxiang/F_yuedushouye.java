/*
 * Fragment that lists the chapters of one album, whose id comes from setData. initView first shows
 * whatever chapter JSON was cached in preferences under bookChapter_ plus the id, then requests
 * getChapters from the server. A successful reply overwrites that cache and is shown again through
 * the same path. For the four known album ids it also stores the chapter count under a numbered
 * preference key.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_yuedushouye_rv;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Fragment_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 阅读首页
 */

public class F_yuedushouye extends Fragment_{
    RecyclerView rv;
    Adapter_yuedushouye_rv adapter;
    /**
     * Empty until setData is called, in which case both the cache key and the request use an empty
     * id.
     */
    String zhuanjiid = "";//专辑的ID

    //>>>>>>>>>>>>>>>>>>>>暴露获取数据的接口
    public void setData(String zhuanjiid) {
        this.zhuanjiid = zhuanjiid;

    }


    /**
     * Position in this array picks the numbered key: the id at index 0 writes 章节数量1 and index 3
     * writes 章节数量4; other ids store no count.
     */
    String[] zhuanjiids = {
            "1524562314911",
            "1524561211061",
            "1524554578585",
            "1524559769881"};//所有的子题



    @Override
    public void initView() {
        adapter = new Adapter_yuedushouye_rv(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        showLocalData();
        getDataFromServer();
    }

    void showLocalData(){
        // On first use the default is an empty string, which the JSONObject constructor rejects,
        // so the catch prints the error and the list stays empty until the server reply arrives.
        String bookchapter = hm.getPreference(context, "bookChapter_" + zhuanjiid, "");
        try {
            JSONObject object = new JSONObject(bookchapter);
            JSONArray data = object.optJSONArray("data");
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            if(zhuanjiid.equals(zhuanjiids[0])){
                //1
                hm.setPreference(context,"章节数量1",String.valueOf(data.length()));
            }else if(zhuanjiid.equals(zhuanjiids[1])){
                //2
                hm.setPreference(context,"章节数量2",String.valueOf(data.length()));
            }else if(zhuanjiid.equals(zhuanjiids[2])){
                //3
                hm.setPreference(context,"章节数量3",String.valueOf(data.length()));

            }else if(zhuanjiid.equals(zhuanjiids[3])){
                //4
                hm.setPreference(context,"章节数量4",String.valueOf(data.length()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 从服务器获取章节
     */
    void getDataFromServer() {
        String url = hm.bae_mryyyd + "getChapters";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", zhuanjiid);//专辑的id
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                // Caching before showing means the next launch can display this reply at once,
                // even if that request then fails; onError and the other callbacks do nothing, so
                // a failure keeps the cached list.
                hm.setPreference(context, "bookChapter_" + zhuanjiid, result);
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

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void findView() {
        rv = (RecyclerView) view.findViewById(R.id.rv);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_yuedushouye_pager;
    }
}
