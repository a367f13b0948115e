/*
 * Shows the user's category list and lets them add a category. The list is always drawn from a
 * cached server response stored under the preference key "get_dancishoucang_fenlei". initView
 * shows that cache at once, then a GET refreshes it; each success overwrites the cache and redraws
 * from it, and so does the adapter's callback. The add dialog joins the current names with "fgf"
 * and puts the new name first. It posts the whole list with delOld "true", and the response
 * becomes the new cache. ja_data holds the last parsed list; it is set only by
 * showLocalData_fenlei and must be non-null before a category can be added.
 */
package lorrorex.abcyingyu.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_fenleiguanli;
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

public class A_fenleiguanli extends Activity_ {



    SwipeRefreshLayout layout_refresh;
    TextView btn_tianjiafenlei;
    RecyclerView rv;
    ImageButton ib_back;

    @Override
    public int getLayoutRes() {
        return R.layout.a_fenleiguanli;
    }

    @Override
    public void findView() {
        layout_refresh = findViewById(R.id.layout_refresh);
        btn_tianjiafenlei = findViewById(R.id.btn_tianjiafenlei);
        rv = findViewById(R.id.rv);
        ib_back = findViewById(R.id.ib_back);
    }

    /**
     * Both are read in initView and sent with every request; until then they are empty strings.
     */
    String openid = "";
    String anhao = "";

    /**
     * The fields must be filled before the network call, and the adapter must exist before
     * showLocalData_fenlei, which dereferences it. The cache is shown first so the list appears
     * before the server answers.
     */
    @Override
    public void initView() {
        openid = User.getIns(context).getQqOpenId();
        anhao = hm.getPreference(context, "暗号", "");
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer_fenlei();
            }
        });
        // When the adapter invokes this callback, the list is redrawn from the cached response
        // rather than fetched again.
        adapter = new Adapter_fenleiguanli(context, new Callback_String() {
            @Override
            public void call(String s) {
                showLocalData_fenlei();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        showLocalData_fenlei();
        getDataFromServer_fenlei();
        clickEvent();
    }

    Adapter_fenleiguanli adapter;

    /**
     * Parses the cache as an object with a "data" array. With no cache the string is empty, so
     * JSONObject throws and the exception is caught; ja_data keeps its old value (null on first
     * use) and the list is left unchanged. A missing "data" key is handled the same way.
     */
    void showLocalData_fenlei() {
        String x = hm.getPreference(context, "get_dancishoucang_fenlei", "");
        try {
            JSONObject jo = new JSONObject(x);
            JSONArray data = jo.getJSONArray("data");
            this.ja_data = data;
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the raw body replaces the cache before it is parsed, so an unparseable body wipes
     * the previous cache and leaves the list as it was.
     */
    void getDataFromServer_fenlei() {
        String url = AppUtils.host + "get_dancishoucang_fenlei";
        RequestParams rp = new RequestParams(url);
        rp.addParameter("openid", openid);
        rp.addParameter("anhao", anhao);
        hm.err(rp.toString());
        x.http().get(rp, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                hm.setPreference(context, "get_dancishoucang_fenlei", result);
                showLocalData_fenlei();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // xUtils calls onFinished after success, error or cancellation, so the refresh spinner
            // stops in every case.
            @Override
            public void onFinished() {
                layout_refresh.setRefreshing(false);
            }
        });
    }

    void clickEvent() {
        btn_tianjiafenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set as soon as the dialog opens, even if the user later cancels.
                hm.setPreference(context, "isNeedToUpdate_favWord", "true");
                View view = LayoutInflater.from(context).inflate(R.layout.item_shengciben_tianjiabiaoqian, null);
                final AlertDialog dialog = new AlertDialog.Builder(context).create();

                // setContentView comes after show() because AlertDialog builds its own content
                // when first shown, which would replace a view set earlier.
                dialog.show();
                dialog.setContentView(view);
                final EditText et_biaoqian = view.findViewById(R.id.et_biaoqian);
                final Button btn_queding = view.findViewById(R.id.btn_queding);
                Button btn_quxiao = view.findViewById(R.id.btn_quxiao);
                // Without clearing these flags the dialog window would not let the EditText take
                // focus or bring up the keyboard. The second call then asks for the keyboard to
                // open.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                btn_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                btn_queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order: blank after trimming, then the reserved names "全部"
                        // and "未分类", then whether any list has been parsed yet.
                        String biaoqian = et_biaoqian.getText().toString().trim();
                        if (biaoqian.equals("")) {
                            hm.showToast(context, "分类名称不能为空");
                            return;
                        }
                        if (biaoqian.equals("全部") || biaoqian.equals("未分类")) {
                            hm.showToast(context, "不能命名为‘全部’或‘未分类’");
                            return;
                        }
                        if (ja_data == null) {
                            hm.showToast(context, "操作失败");
                            return;
                        }
                        // The last entry's "xuhao" plus one, e.g. "7" gives "8". An empty list
                        // makes getJSONObject(-1) throw, and a non-numeric value throws
                        // NumberFormatException; both are swallowed and leave "".
                        String xuhao = "";
                        try {
                            xuhao = (Integer.valueOf(ja_data.getJSONObject(ja_data.length() - 1).optString("xuhao", "0")) + 1) + "";
                        } catch (Exception e) {
                        }
                        // Example: existing names "a" and "b" with new name "c" give "afgfb" and
                        // then "cfgfafgfb". With an empty list the result is "cfgf". A name
                        // already in the list is not rejected and is sent twice.
                        String fenleis = "";
                        try {
                            for (int i = 0; i < ja_data.length(); i++) {
                                fenleis += ja_data.getJSONObject(i).optString("fenlei");
                                if (i < ja_data.length() - 1) {
                                    fenleis += "fgf";
                                }
                            }
                            hm.err(fenleis);
                            fenleis = biaoqian + "fgf" + fenleis;
                            hm.err(fenleis);

                            // The dialog closes in onFinished, so it closes after both success and
                            // failure.
                            更新分类到服务器(fenleis, new Callback_String() {
                                @Override
                                public void call(String s) {
                                    dialog.cancel();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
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
     * The "data" array from the last successful parse of the cache.
     */
    JSONArray ja_data;

    /**
     * The list sent replaces the stored set, since delOld is "true". The response is stored under
     * the same key the GET uses, so showLocalData_fenlei redraws from it.
     */
    void 更新分类到服务器(String fenleis, final Callback_String callback) {
        String url = AppUtils.host + "put_dancishoucang_fenlei_piliang";
        RequestParams rp = new RequestParams(url);
        rp.addParameter("openid", openid);
        rp.addParameter("anhao", anhao);
        rp.addParameter("fenlei", fenleis);
        rp.addParameter("delOld", "true");
        x.http().post(rp, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                hm.setPreference(context, "get_dancishoucang_fenlei", result);
                showLocalData_fenlei();
                hm.showToast(context, "操作成功");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.showToast(context, "操作失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Runs after onSuccess or onError, so the caller's callback fires on both outcomes.
            @Override
            public void onFinished() {
                callback.call("");
            }
        });
    }
}
