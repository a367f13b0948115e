/*
 * Shows the user's vocabulary test history and starts the quiz. showData first draws the cached
 * server list and the latest local score, then getData fetches the list again by openid, caches it
 * in preferences and redraws. Pull-to-refresh runs getData again. The quiz screen returns results
 * only through preferences: it stores the last score and sets a need-refresh flag. onResume reads
 * that flag, uploads the score, fetches the list again and clears the flag. Once a score exists,
 * the start button may show a share prompt first.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hmj.TimeUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_cihuiliangceshi;
import lorrorex.abcyingyu.databinding.ACihuiliangceshiBinding;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_cihuiliangceshi extends AppCompatActivity implements LifecycleObserver{

    Context context;
    ACihuiliangceshiBinding binding;
    A_cihuiliangceshi_vm vm;
    Adapter_cihuiliangceshi adapter;
    /**
     * Each showData call replaces this with the parsed cache and passes it to the adapter, so the
     * list and this field share one array.
     */
    JSONArray ja=new JSONArray();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // The AndroidViewModel factory is needed because the view model's constructor takes an
        // Application.
        vm=new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(A_cihuiliangceshi_vm.class);
        binding= DataBindingUtil.setContentView(this, R.layout.a_cihuiliangceshi);//后面两行是dataBinding用法
        binding.setVm(vm);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(this);
        initView();
    }
    void initView(){
        // Placeholder progress until showData sets the real 5500 scale; if the cache is missing or
        // cannot be parsed, this placeholder stays.
        binding.cbw.setMaxNum(100f);
        binding.cbw.setProgressNum(5f,1500);

        AppUtils.SwipeRefresh_setScheme(binding.layoutRefresh);
        binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        adapter=new Adapter_cihuiliangceshi(context);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(adapter);
        onClick();
        // Cached data is drawn first so the screen is filled while getData's request is in flight;
        // getData calls showData again when it succeeds.
        showData();
        getData();
    }
    void onClick(){
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvKaishiceshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored value of "0" means no test has been finished yet.
                String cihuiliangceshi_zuihou=hm.getPreference(context,"词汇量测试_最后一次","0");
                // The share flag key includes today's date as yyyyMMdd, so it reads "否" again each
                // new day. The quiz starts at once for a first test or once today's flag has been
                // changed; otherwise the dialog below is shown.
                if(cihuiliangceshi_zuihou.equals("0")||!hm.getPreference(context,"今日已分享"+ TimeUtils.getTime("yyyyMMdd"),"否").equals("否")){
                    Intent intent=new Intent();intent.setClass(context, A_cihuiliangceshi_kaishiceshi.class);startActivity(intent);
                }
                else{
                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                    builder.setMessage("我们的APP用户量太少了，开发者快要撑不下去了，如果你喜欢我们的APP，麻烦你帮忙分享下给身边的朋友，可以吗？");
                    // Declining still starts the quiz, so the prompt never blocks testing.
                    builder.setNegativeButton("我不", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent=new Intent();intent.setClass(context, A_cihuiliangceshi_kaishiceshi.class);startActivity(intent);
                        }
                    });
                    // Accepting marks today as shared and opens sharing without starting the quiz;
                    // the next tap then passes the check above.
                    builder.setPositiveButton("好的，现在就分享", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            hm.setPreference(context,"今日已分享"+ TimeUtils.getTime("yyyyMMdd"),"是");
                            AppUtils.shareTo朋友圈(context,"ABC英语：全免费,不花一分钱也能学好英语（仅支持安卓手机）","https://sj.qq.com/myapp/detail.htm?apkName=lorrorex.abcyingyu");
                        }
                    });
                    builder.create().show();
                }

            }
        });
    }
    void showData(){
        // The cache key ends with the openid, so each account keeps its own list. Before any
        // fetch, the default empty string makes the JSONArray constructor throw, and the catch
        // leaves the views unchanged.
        String jsstr=hm.getPreference(context,"get_cihuiliangceshi"+ User.getIns(context).getQqOpenId(),"");
        try {
            ja =new JSONArray(jsstr);
            adapter.setData(ja);
            adapter.notifyDataSetChanged();
            int sum=0;
            for(int i=0;i<ja.length();i++){
                // Each entry's cihuiliang is read as text and parsed to an int.
                sum+=Integer.parseInt(ja.getJSONObject(i).optString("cihuiliang"));
            }
            // Integer division; an empty array gives 0 instead of dividing by zero. Example:
            // entries 1200 and 1500 sum to 2700 and average 1350.
            int pingjun=ja.length()==0?0:sum/ja.length();
            String zuixin=hm.getPreference(context,"词汇量测试_最后一次","0");

            // 5500 is the most the quiz can award, since its four stages are worth 1600, 1400,
            // 1200 and 1300.
            binding.cbw.setMaxNum(5500);
            binding.cbw.setProgressNum(Integer.valueOf(zuixin),1500);

            binding.tvPingjun.setText("近期平均词汇量："+pingjun+"+");
            binding.tvZuixin.setText("最新词汇量："+zuixin+"+");
            // A latest score of zero means none has been recorded, so a dash is shown instead.
            if(zuixin.equals("0"))binding.tvZuixin.setText("最新词汇量：-");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    void getData(){
        String url=AppUtils.host+"get_cihuiliangceshi";
        RequestParams params=new RequestParams(url);
        params.addParameter("openid",User.getIns(context).getQqOpenId());
        // Errors and cancels are ignored, which leaves the cached data on screen.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response is cached before redrawing, so showData parses the same string
                // from preferences now and on later launches.
                hm.setPreference(context,"get_cihuiliangceshi"+User.getIns(context).getQqOpenId(),result);
                showData();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, so the pull-to-refresh spinner always
                // stops.
                binding.layoutRefresh.setRefreshing(false);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The quiz screen sets this to "是" when it finishes all questions; here it is read and
        // cleared.
        String s1=hm.getPreference(context,"词汇量测试_需要刷新","否");
        if(s1.equals("是")){
            String s2=hm.getPreference(context,"词汇量测试_最后一次","0");
            String url=AppUtils.host+"put_cihuiliangceshi";
            RequestParams params=new RequestParams(url);
            params.addParameter("openid",User.getIns(context).getQqOpenId());
            // Sends the latest score saved by the quiz, read back from preferences.
            params.addParameter("cihuiliang",s2);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Shows the spinner for the new fetch; getData's onFinished clears it.
                    binding.layoutRefresh.setRefreshing(true);
                    getData();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onFinished() {
                }
            });
            // Cleared right after queuing the request, not in its callbacks, so the upload is
            // tried once per finished quiz whether or not it succeeds.
            hm.setPreference(context,"词汇量测试_需要刷新","否");
        }

    }
}
