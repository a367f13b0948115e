/*
 * Hosts the home screen. A left list of top-level categories drives a right list of units. Both
 * lists are first drawn from JSON cached in preferences, then refreshed from StudySync.host
 * endpoints, whose responses overwrite the cache and redraw. The selected category index, kept as
 * a string, is shared between the category callback, the request and the cache key. On every
 * resume it reloads study counts and toggles the not-logged-in label.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.databinding.FZhutimuluBinding;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * aac
 */
public class F_zhutimulu extends Fragment implements LifecycleObserver {

    FZhutimuluBinding binding;
    F_zhutimulu_vm viewModel;
    Context context;
    Adapter_shouye_liebiao adapter_mulu;
    String adAppid;
    String adidPipei;
    Vm vm;
    Adapter_shouye_dafenlei adapter;
    /**
     * Category index as a decimal string, used in cache keys and converted to the request's pid.
     */
    String dafenleiweizhi="0";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getActivity();
        binding= DataBindingUtil.inflate(inflater,R.layout.f_zhutimulu,container,false);
        viewModel=new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(F_zhutimulu_vm.class);
        binding.setVm(viewModel);
        binding.setLifecycleOwner(this);
        // Registering itself as an observer is what makes the ON_RESUME method below run.
        getLifecycle().addObserver(this);
        initView();

        return binding.getRoot();
    }
    public void setData(String adAppid, String adidPipei) {
        this.adAppid=adAppid;
        this.adidPipei=adidPipei;
    }
    public void initView(){
        // Restores the last category from preferences, falling back to "0" for the first category.
        dafenleiweizhi=hm.getPreference(context,"上次位置_首页_大分类","0");

        // Publishes the id given through setData in a static field. setData must therefore run
        // before the view is created for it to take effect.
        Vm.ad_tx_adid_pipei=adidPipei;
        linearLayoutManager=new LinearLayoutManager(context);
        // Choosing a category switches the index and fetches that category's units.
        adapter=new Adapter_shouye_dafenlei(context, new Callback_String() {
            @Override
            public void call(String s) {
                dafenleiweizhi=s;
                getDataFromServer();
            }
        });
        binding.rvLetf.setLayoutManager(new LinearLayoutManager(context));
        binding.rvLetf.setAdapter(adapter);

        binding.rv.setLayoutManager(linearLayoutManager);
        // Saves the tapped unit position so it persists across launches.
        adapter_mulu=new Adapter_shouye_liebiao(context, new Callback_String() {
            @Override
            public void call(String s) {
                int weizhi=Integer.valueOf(s);
                hm.setPreference(context,"上次位置_首页", String.valueOf(weizhi));
                hm.err("v_上次位置："+s);
            }
        });
        binding.rv.setAdapter(adapter_mulu);
        // Cached data is drawn before each network request, so the lists show immediately and are
        // replaced when the replies arrive.
        showData_dafenlei();
        getData_dafenlei();
        showLocalData();
        getDataFromServer();
        showData_学习次数(false);
        onClick();
    }
    void showData_dafenlei(){
        String ret = hm.getPreference(context,"abc_getDafenlei","");
        try {
            JSONArray ja=new JSONArray(ret);
            adapter.setData(ja);
            adapter.notifyDataSetChanged();
           }catch (JSONException e){e.printStackTrace();}
    }
    void getData_dafenlei(){
        String url= StudySync.host+"abc_getDafenlei";
        RequestParams params=new RequestParams(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String ret) {
                // Overwrites the cache and redraws from it, so the screen always renders from
                // preferences.
                hm.setPreference(context,"abc_getDafenlei",ret);
                showData_dafenlei();
            }

            // Failures are ignored and the cached categories stay on screen.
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
    void showLocalData(){
        // One cache entry per category index. An empty or corrupt entry leaves the list as it was.
        String ret= hm.getPreference(context,"abc_getDanyuanliebiao2"+dafenleiweizhi,"");
        try{
            ja= new JSONArray(ret);
            adapter_mulu.setData(ja);
            adapter_mulu.notifyDataSetChanged();
        }catch (JSONException e){e.printStackTrace();}

    }
    void showData_学习次数(boolean shuaxin){
        // Keyed by the user's open id, so logging in or out switches which counts are shown.
        String ret = hm.getPreference(context,"abc_get_xuexicishu_quanbu"+ User.getIns(context).getQqOpenId(),"");
        try {
            JSONArray ja=new JSONArray(ret);
            adapter_mulu.setData_xuexicishu(ja);
            adapter_mulu.notifyDataSetChanged();
        }catch (Exception e){e.printStackTrace();}
    }
    private LinearLayoutManager linearLayoutManager;
    /**
     * The server's pid is the index plus one, so category "0" requests pid 1. A non-numeric index
     * throws NumberFormatException here, before any request is made.
     */
    void getDataFromServer(){
        String url= StudySync.host+"abc_getDanyuanliebiao2";
        RequestParams params=new RequestParams(url);
        // Captured so the reply is cached under the category that was requested, even if the user
        // switches categories before it returns.
        final String qingqiuweizhi=dafenleiweizhi;
        int pid=Integer.valueOf(dafenleiweizhi);
        pid++;
        params.addParameter("pid",String.valueOf(pid));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String ret) {
                hm.err(ret);
                hm.setPreference(context,"abc_getDanyuanliebiao2"+qingqiuweizhi,ret);
                // Redraws from the currently selected category's cache, which may differ from the
                // one just stored.
                showLocalData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                },800);

            }
        });
    }
    private int mLastPos = -1;
    private JSONArray ja;

    /**
     * Draws the cached counts at once, then redraws when StudySync reports new data. Returning
     * from the detail screen therefore refreshes the progress shown on each row.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void _下载最新的学习次数(){
        showData_学习次数(false);
        StudySync.getData_学习次数(context, new Callback_String() {
            @Override
            public void call(String s) {
                showData_学习次数(true);
            }
        });

        // An empty open id is treated as logged out and shows the not-logged-in label.
        if(User.getIns(context).getQqOpenId().equals("")){
            binding.tvWeidenglu.setVisibility(View.VISIBLE);
        }else {
            binding.tvWeidenglu.setVisibility(View.GONE);

        }
    }
    void onClick(){

    }
}
