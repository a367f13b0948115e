/*
 * Shows the user's list of saved paragraphs, first from a cached response string and then from a
 * fresh server fetch. initView wires pull-to-refresh, an edit toggle and the adapter, then calls
 * showLocalData before getDataFromServer so cached rows appear before the network answers.
 * getDataFromServer posts openid and anhao, passes the response to hm.setPreference under the same
 * key that showLocalData reads with hm.getPreference, and then redraws through showLocalData, so
 * the list is drawn from that stored string. The moshi field is shared with the adapter and flips
 * between "putong" and "caidan" in the tv_bianji click handler.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_duanluoshoucangliebiao;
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

public class A_duanluoshoucangliebiao extends Activity_{

    TextView tv_bianji;
    RecyclerView rv;
    ImageView iv_back;
    LinearLayout layout_zanwushuju;
    SwipeRefreshLayout layout_refresh;
    private Adapter_duanluoshoucangliebiao adapter;
    /**
     * Mode string passed to the adapter on each toggle; only the literal "putong" counts as normal
     * mode, and any other value is treated as edit mode by the check in the click handler.
     */
    String moshi="putong";//putong、caidan
    String openid="";
    String anhao="";

    @Override
    public void initView() {
        MobclickAgent.onEvent(context,"gn_duanluoshoucang");
        openid= User.getIns(context).getQqOpenId();
        anhao= User.getIns(context).getAnHao();
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter's callback runs the tv_bianji click handler, which flips moshi and relabels
        // the button, so a callback fired in "caidan" mode drops back to "putong" and "编辑", and
        // then the list is refetched.
        adapter=new Adapter_duanluoshoucangliebiao(context, new Callback_String() {
            @Override
            public void call(String string) {
                tv_bianji.callOnClick();
                getDataFromServer();
            }
        });
        rv.setAdapter(adapter);
        tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between "putong" with label "编辑" and "caidan" with label "完成", then
                // redraws every row so the adapter applies the new mode.
                if(moshi.equals("putong")){
                    moshi="caidan";
                    tv_bianji.setText("完成");
                }else{
                    moshi="putong";
                    tv_bianji.setText("编辑");
                }
                adapter.setData_moshi(moshi);
                adapter.notifyDataSetChanged();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Local data first so the cached list shows immediately; the server call replaces it when
        // it returns.
        showLocalData();
        getDataFromServer();
    }

    void showLocalData(){
        String json= hm.getPreference(context,"get_duanluoshoucang_liebiao","");
        try {
            // When nothing is cached yet, the default passed above is not a JSON object, so
            // parsing throws and the catch branch shows the empty-state layout instead of the
            // list.
            JSONArray ja=new JSONObject(json).getJSONArray("data");
            // A parsed but zero-length data array also swaps in layout_zanwushuju, yet the adapter
            // still receives the empty array so any earlier rows are cleared.
            if(ja.length()==0){
                rv.setVisibility(View.GONE);
                layout_zanwushuju.setVisibility(View.VISIBLE);
            }else{
                rv.setVisibility(View.VISIBLE);
                layout_zanwushuju.setVisibility(View.GONE);
            }
            adapter.setData(ja);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            rv.setVisibility(View.GONE);
            layout_zanwushuju.setVisibility(View.VISIBLE);
        }
    }

    void getDataFromServer(){
        String url= AppUtils.host+"get_duanluoshoucang_liebiao";
        RequestParams rp=new RequestParams(url);
        rp.addParameter("openid",openid);
        rp.addParameter("anhao",anhao);
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                // The new response overwrites the stored string before showLocalData runs, so the
                // redraw reads this result.
                hm.setPreference(context,"get_duanluoshoucang_liebiao",result);
                showLocalData();
            }

            // A failed request changes nothing on screen; the previously cached list stays, and
            // onFinished still stops the spinner.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the refresh indicator
                // is cleared in each case.
                layout_refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_duanluoshoucangliebiao;
    }

    @Override
    public void findView() {
        layout_refresh=findViewById(R.id.layout_refresh);
        tv_bianji=findViewById(R.id.tv_bianji);
        rv=findViewById(R.id.rv);
        iv_back=findViewById(R.id.iv_back);
        layout_zanwushuju=findViewById(R.id.layout_zanwushuju);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset to "false" before fetching, so one "true" value triggers a single
        // refetch rather than one on every later resume.
        if(hm.getPreference(context,"刷新段落收藏列表","false").equals("true")){
            hm.setPreference(context,"刷新段落收藏列表","false");
            getDataFromServer();
        }
    }
}
