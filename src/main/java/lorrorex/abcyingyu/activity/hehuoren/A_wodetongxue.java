/*
 * Shows the partner's classmate list: a cached JSON array is drawn into the RecyclerView first,
 * then a GET request refreshes it. Both the first load and each pull-to-refresh call getData. On
 * success, getData hands the response to hm.setPreference under the key that showData passes to
 * hm.getPreference, then redraws. The adapter must exist before the first showData call.
 */
package lorrorex.abcyingyu.activity.hehuoren;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.adapter.Adapter_wodetongxue;
import lorrorex.abcyingyu.databinding.AWodetongxueBinding;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_wodetongxue extends AppCompatActivity implements LifecycleObserver {

    A_wodetongxue_vm vm;
    AWodetongxueBinding binding;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the anonymous request callback and the adapter can reach the
        // activity.
        context=this;
        vm = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())
        ).get(A_wodetongxue_vm.class);
        binding= DataBindingUtil.setContentView(this,R.layout.a_wodetongxue);
        binding.setVm(vm);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(this);

        initView();
    }

    void initView(){

        // The adapter is assigned here, before showData at the end of this method dereferences it;
        // moving showData earlier would throw a NullPointerException.
        adapter=new Adapter_wodetongxue(context);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(adapter);
        hm.SwipeRefreshLayout_setScheme(binding.layoutRefresh);

        binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // The cached list is drawn before the network call returns, so the screen is filled at
        // once; getData then redraws it with fresh data.
        showData();
        getData();
    }

    void showData(){
        //显示合伙人-我的同学
        String str=hm.getPreference(context,"合伙人-我的同学","");

        try {
            // With the empty default, JSONArray throws, so on the first run nothing is drawn and
            // the title is left unchanged until a fetch succeeds.
            JSONArray ja=new JSONArray(str);
            adapter.setData(ja);
            adapter.notifyDataSetChanged();
            // The count is saved as a decimal string and put in the title; for example, 3 entries
            // give "我的同学(3)".
            hm.setPreference(context,"合伙人_同学数量",""+ja.length());
            binding.tvYemianbiaoti.setText("我的同学("+ja.length()+")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    Adapter_wodetongxue adapter;

    void getData(){
        //获取合伙人-我的同学
        String url= AppUtils.host+"get_wodetongxue";
        RequestParams params=new RequestParams(url);
        // The request carries the current user's yaoqingma, so the server returns classmates for
        // that code only.
        params.addParameter("yaoqingma", User.getIns(context).getYaoqingma());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The body is stored even when it is not a JSON array; that showData call and
                // later ones then fail to parse, and the rows already on screen stay as they were.
                hm.setPreference(context,"合伙人-我的同学",result);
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
                // xUtils calls onFinished after success, error or cancel, so the refresh spinner
                // stops on every outcome.
                binding.layoutRefresh.setRefreshing(false);
            }
        });
    }
}
