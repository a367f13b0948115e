/*
 * Lists the user's own articles with pull-to-refresh, a create button, an edit-mode toggle and
 * back navigation. getDataFromServer POSTs openid and anhao, stores the reply under
 * "get_zichuangwenzhang_liebiao", and calls showLocalData, which parses that string and switches
 * between the list and the empty-state layout. initView uses the views that findView assigns,
 * shows the cache, then fetches. onResume fetches again only when the "刷新自创文章列表" preference was
 * set to "true".
 */
package lorrorex.abcyingyu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_zichuangwenzhangliebiao;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_zichuangwenzhangliebiao extends Activity_ {
    /**
     * Toggles between "putong" and "caidan"; each change is passed to the adapter, which redraws.
     */
    String moshi = "putong";
    /**
     * Filled in initView and sent with every list request; both stay empty until then.
     */
    String openid = "";
    String anhao = "";

    //控件
    ImageView iv_back;
    SwipeRefreshLayout layout_refresh;
    RecyclerView rv;
    LinearLayout layout_zanwushuju;
    TextView tv_chuangjian;
    TextView tv_bianji;
    Adapter_zichuangwenzhangliebiao adapter;

    @Override
    public void initView() {
        MobclickAgent.onEvent(context, "gn_zichuangwenzhang");
        openid = User.getIns(context).getQqOpenId();
        anhao = User.getIns(context).getAnHao();

        //下拉刷新
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });

        //列表
        rv.setLayoutManager(new LinearLayoutManager(context));
        // When the adapter reports a finished action, the edit button is clicked through code, so
        // its own handler flips moshi and the label together. The list is then fetched again.
        adapter = new Adapter_zichuangwenzhangliebiao(context, new Callback_String() {
            @Override
            public void call(String s) {
                //完成编辑
                tv_bianji.callOnClick();
                //重新拉取列表数据
                getDataFromServer();
            }
        });
        rv.setAdapter(adapter);


        //点击创建按钮
        tv_chuangjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(context, A_fabuzichuangwenzhang.class);
                startActivity(i);
            }
        });

        //点击编辑按钮
        tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: in "putong" a tap sets "caidan" and the label "完成"; the next tap sets
                // "putong" and "编辑" again.
                if (moshi.equals("putong")) {
                    moshi = "caidan";
                    tv_bianji.setText("完成");
                } else {
                    moshi = "putong";
                    tv_bianji.setText("编辑");
                }
                adapter.setData_moshi(moshi);
                adapter.notifyDataSetChanged();
            }
        });

        //点击返回按钮
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //加载数据
        showLocalData();
        getDataFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String refresh = hm.getPreference(context, "刷新自创文章列表", "false");
        // The flag is reset before fetching, so one setting causes only one extra fetch.
        if (refresh.equals("true")) {
            hm.setPreference(context, "刷新自创文章列表", "false");
            //拉取网络数据
            getDataFromServer();
        }
    }

    //加载本地数据到显示界面
    void showLocalData() {
        String json = hm.getPreference(context, "get_zichuangwenzhang_liebiao", "");

        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray throws when "data" is missing. An empty cache string also throws at the
            // line above. Both cases fall to the catch, which shows the empty-state layout.
            JSONArray data = jsonObject.getJSONArray("data");
            if (data.length() == 0) {
                rv.setVisibility(View.GONE);
                layout_zanwushuju.setVisibility(View.VISIBLE);
            } else {
                rv.setVisibility(View.VISIBLE);
                layout_zanwushuju.setVisibility(View.GONE);
            }
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            //如果失败就显示没有数据
            rv.setVisibility(View.GONE);
            layout_zanwushuju.setVisibility(View.VISIBLE);
        }
    }

    //加载网络数据到本地保存
    void getDataFromServer() {
        String url = AppUtils.host + "get_zichuangwenzhang_liebiao";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", openid);
        params.addParameter("anhao", anhao);

        // Unlike the other screens, this list is requested by POST. Errors are ignored, so the
        // cached list stays on screen.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                //保存到本地
                hm.setPreference(context, "get_zichuangwenzhang_liebiao", result);
                //获取数据
                showLocalData();
            }

            @Override
            public void onFinished() {
                //停止刷新动画
                layout_refresh.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    @Override
    public void findView() {
        layout_refresh = findViewById(R.id.layout_refresh);
        tv_chuangjian = findViewById(R.id.tv_chuangjian);
        tv_bianji = findViewById(R.id.tv_bianji);
        rv = findViewById(R.id.rv);
        iv_back = findViewById(R.id.iv_back);
        layout_zanwushuju = findViewById(R.id.layout_zanwushuju);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_zichuangwenzhangliebiao;
    }

}
