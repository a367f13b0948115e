/*
 * Runs a screen with two lists: categories, and the entries of the chosen category. Each list is
 * first drawn from the string that hm.getPreference returns for its key, then refreshed from a
 * server endpoint whose reply is written back under that key and redrawn. Picking a category in
 * Adapter_shengcibenfenlei sets currentCategory and calls initView_showData. A mode string
 * switches between normal display and multi-select, where the activity reads the adapter's
 * selection back before posting a delete or a category change, then leaves multi-select and
 * refetches. Another button passes the current category's entries to A_beidanci once there are at
 * least four.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_shengciben;
import lorrorex.abcyingyu.adapter.Adapter_shengcibenfenlei;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_shengciben extends Activity {
    SwipeRefreshLayout layout_refresh;
    RecyclerView
            rv_fenlei,//分类
    rv;//单词
    ImageView iv_yincangmoshi;
    TextView tv_biaoti, tv_shanchu, tv_beidanci;
    Adapter_shengciben adapter;
    Adapter_shengcibenfenlei adapter_fenlei;
    /**
     * Entries of currentCategory from the last successful parse; null until the first one
     * succeeds, and left unchanged when a parse fails.
     */
    JSONArray data;
    Context context;
    LayoutInflater inflater;
    LinearLayout layout_yinchangcaidan, layout_quanxuan, layout_shanchu, layout_tianjiadao, layout_caidan;
    ImageView iv_back, iv_duoxuan;
    TextView tv_wancheng;
    /**
     * Display mode handed to the adapter: "zhengchang" for normal, "duoxuan" for multi-select;
     * iv_back and the menu handlers switch on it.
     */
    String moshi = "zhengchang";
    /**
     * Selected entry names passed to the adapter in setData; the delete and add-to handlers read
     * the selection back from adapter.getData_yixuanzhong before using it.
     */
    String[] yixuanzhongdanci = new String[0];
    /**
     * Category on screen; its name is part of the key its entries are kept under, so each category
     * has its own kept list.
     */
    String currentCategory = "全部";
    /**
     * Sent as parameters with every request built here; both are read once in onCreate.
     */
    String openid = "", anhao = "";
    /**
     * Category list from the last parsed reply; add-to offers its "fenlei" values and refuses to
     * open the dialog when this is null or empty.
     */
    JSONArray ja_data_fenlei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_shengciben);
        context = this;
        inflater = getLayoutInflater();
        // Read before any request is built, since every request adds them.
        openid = User.getIns(context).getQqOpenId();
        anhao = hm.getPreference(context, "暗号", "");
        findView();
        // Starts in normal mode, so the multi-select menu stays hidden until iv_duoxuan is tapped.
        layout_yinchangcaidan.setVisibility(View.GONE);
        //下拉刷新
        AppUtils.SwipeRefresh_setScheme(layout_refresh);
        // Pulling down refetches only the category list; that request's onFinished stops the
        // spinner whether it succeeds or fails.
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer_fenlei();
            }
        });
        //---------------------单词的分类部分----------------//
        adapter_fenlei = new Adapter_shengcibenfenlei(context, new Callback_String() {
            @Override
            public void call(String data) {
                // The category adapter reports the tapped category name; switching it reloads the
                // title and the entries for that category.
                currentCategory = data;
                initView_showData();
            }
        });
        rv_fenlei.setLayoutManager(new LinearLayoutManager(context));
        rv_fenlei.setAdapter(adapter_fenlei);
        //显示单词内容
        adapter = new Adapter_shengciben(context);
        // The "生词本隐藏模式" value defaults to "true" when none is found, so the adapter starts with
        // the flag set on a first run.
        if (hm.getPreference(context, "生词本隐藏模式", "true").equals("true")) {
            adapter.setData_yincangmoshi(true);
        } else {
            adapter.setData_yincangmoshi(false);
        }
        // data is still null here; the adapter gets real rows once showLocalData_danci parses a
        // kept string.
        adapter.setData(data, yixuanzhongdanci, moshi);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        //加载数据
        initView_showData();
        clickEvent();
        getDataFromServer_fenlei();
    }

    /**
     * Shows the kept entries at once, then asks the server for fresh ones; the reply redraws only
     * if the category is still the same.
     */
    void initView_showData() {
        tv_biaoti.setText(currentCategory);
        showLocalData_danci();
        getDataFromServer_danci();
    }

    void showLocalData_danci() {
        // Key is "get_dancishoucang_fenleidedanci" plus the category name, the same key
        // getDataFromServer_danci writes. If it holds no valid JSON array, the JSONException is
        // caught and data and the adapter keep their previous contents.
        String json = hm.getPreference(context, "get_dancishoucang_fenleidedanci" + currentCategory, "");
        try {
            data = new JSONArray(json);
            // The entry count for this category is written under "分类单词的数量_" plus the name before
            // adapter_fenlei is notified.
            hm.setPreference(context, "分类单词的数量_" + currentCategory, String.valueOf(data.length()));
            adapter.setData(data, yixuanzhongdanci, moshi);
            adapter.notifyDataSetChanged();
            adapter_fenlei.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer_danci() {
        String url = AppUtils.host + "get_dancishoucang_fenleidedanci";
        // Captured at request time so the reply is stored under the category it was asked for,
        // even if the user has switched since.
        final String fenlei = currentCategory;
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", openid);
        params.addParameter("anhao", anhao);
        params.addParameter("fenlei", fenlei);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hm.err("getDataFromServer_danci:" + s);
                // The concatenated key equals the one showLocalData_danci reads, e.g. category "A"
                // gives "get_dancishoucang_fenleidedanciA".
                hm.setPreference(context, "get_dancishoucang_" + "fenleidedanci" + fenlei, s);
                // Late replies are stored but not drawn: if the user moved from A to B before A's
                // reply arrived, A's list is written and B stays on screen.
                if (fenlei.equals(currentCategory)) {
                    showLocalData_danci();
                }
            }

            // On failure nothing is written, so the previously kept entries stay displayed.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    void showLocalData_fenlei() {
        String json = hm.getPreference(context, "get_dancishoucang_fenlei", "");
        try {
            // The reply must be an object whose "data" field is the category array; any other
            // shape is caught and the previous category list stays.
            ja_data_fenlei = new JSONObject(json).getJSONArray("data");
            adapter_fenlei.setData(ja_data_fenlei);
            adapter_fenlei.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void getDataFromServer_fenlei() {
        String url = AppUtils.host + "get_dancishoucang_fenlei";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid", openid);
        params.addParameter("anhao", anhao);
        // Fetched with GET, while the other requests here use POST.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hm.err(s);
                // Written before the redraw so onResume can show the same list later from the kept
                // string without a request.
                hm.setPreference(context, "get_dancishoucang_fenlei", s);
                showLocalData_fenlei();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                layout_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Wires every button; the handlers share data, moshi, yixuanzhongdanci and currentCategory
     * with the loading methods, so each acts on whatever category is current when tapped.
     */
    void clickEvent() {
        tv_beidanci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing parsed yet, the same message as the under-four case is shown.
                if (data == null) {
                    hm.showToast(context, "超过4个生词方可学习");
                    return;
                }
                // Replaces the selection array with every entry's "danci" value and hands each
                // entry's full JSON to AppUtils.set_danciJson, all before the count check; an
                // entry that fails to read leaves a null slot.
                yixuanzhongdanci = new String[data.length()];
                for (int i = 0; i < data.length(); i++) {
                    try {
                        JSONObject jo = data.getJSONObject(i);
                        String danci = jo.optString("danci");
                        AppUtils.set_danciJson(context, danci, jo.toString());
                        yixuanzhongdanci[i] = danci;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Needs at least four entries: three shows the message and returns, four starts
                // A_beidanci.
                if (data.length() < 4) {
                    hm.showToast(context, "超过4个生词方可学习");
                    return;
                }
                Intent i = new Intent();
                i.setClass(context, A_beidanci.class);
                // A_beidanci gets only the names, under the extra "data"; each entry's full JSON
                // went to AppUtils.set_danciJson above.
                i.putExtra("data", yixuanzhongdanci);
                startActivity(i);
            }
        });
        iv_yincangmoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the adapter flag and the value onCreate reads, keeping the two in step.
                if (hm.getPreference(context, "生词本隐藏模式", "true").equals("true")) {
                    adapter.setData_yincangmoshi(false);
                    hm.setPreference(context, "生词本隐藏模式", "false");
                    hm.showToast(context, "显示解释模式");
                } else {
                    adapter.setData_yincangmoshi(true);
                    hm.setPreference(context, "生词本隐藏模式", "true");
                    hm.showToast(context, "隐藏解释模式");
                }
                adapter.notifyDataSetChanged();
            }
        });
        iv_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iv_duoxuan hands the adapter an empty selection when entering multi-select.
                yixuanzhongdanci = new String[0];
                moshi = "duoxuan";
                layout_yinchangcaidan.setVisibility(View.VISIBLE);
                layout_caidan.setVisibility(View.GONE);
                tv_wancheng.setVisibility(View.VISIBLE);
                // The label follows the branch in the delete handler: for "全部" and "未分类" it
                // deletes entries, for any other category it posts an empty target category.
                if (currentCategory.equals("全部") || currentCategory.equals("未分类")) {
                    tv_shanchu.setText("删除");
                } else {
                    tv_shanchu.setText("取消分类");
                }
                adapter.setData(data, yixuanzhongdanci, moshi);
                adapter.notifyDataSetChanged();
            }
        });
        tv_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection and returns to normal mode; add-to and delete trigger it
                // after a successful post.
                yixuanzhongdanci = new String[0];
                moshi = "zhengchang";
                layout_yinchangcaidan.setVisibility(View.GONE);
                layout_caidan.setVisibility(View.VISIBLE);
                tv_wancheng.setVisibility(View.INVISIBLE);
                adapter.setData(data, yixuanzhongdanci, moshi);
                adapter.notifyDataSetChanged();
            }
        });

        //全选
        layout_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // Select-all toggles by count: with 5 entries and 2 selected it selects all 5;
                    // with all 5 selected it clears the selection.
                    if (data.length() != yixuanzhongdanci.length) {
                        yixuanzhongdanci = new String[data.length()];
                        for (int i = 0; i < data.length(); i++) {
                            try {
                                JSONObject jo = data.getJSONObject(i);
                                String danci = jo.optString("word");
                                yixuanzhongdanci[i] = danci;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        yixuanzhongdanci = new String[0];
                    }
                    adapter.setData(data, yixuanzhongdanci, moshi);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //添加到
        layout_tianjiadao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a parsed category list there is nothing to offer, so a message is shown
                // instead of the dialog.
                if (ja_data_fenlei != null && ja_data_fenlei.length() != 0) {
                    final String cs[] = new String[ja_data_fenlei.length()];
                    for (int i = 0; i < ja_data_fenlei.length(); i++) {
                        try {
                            JSONObject jo = ja_data_fenlei.getJSONObject(i);
                            String danci = jo.optString("fenlei");
                            cs[i] = danci;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // The selection is read from the adapter when the dialog opens, not when an
                    // item is picked.
                    yixuanzhongdanci = adapter.getData_yixuanzhong();
                    hm.err(yixuanzhongdanci.length);
                    hm.err(yixuanzhongdanci.length);
                    builder.setTitle("将单词添加到：");
                    builder.setItems(cs, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Set before posting, whatever the outcome of the request.
                            hm.setPreference(context, "isNeedToUpdate_favWord", "true");
                            final String c = cs[which];
                            String danci = "";
                            // Names are joined with "fgf" between them: ["a","b","c"] becomes
                            // "afgfbfgfc", a single name gets no separator, and an empty selection
                            // sends an empty string.
                            for (int i = 0; i < yixuanzhongdanci.length; i++) {
                                hm.err(yixuanzhongdanci[i]);
                                danci += yixuanzhongdanci[i];
                                if (i < yixuanzhongdanci.length - 1) {
                                    danci += "fgf";
                                }
                            }
                            String url = AppUtils.host + "put_dancishoucang_xiugaifenlei";
                            RequestParams params = new RequestParams(url);
                            params.addParameter("openid", openid);
                            params.addParameter("anhao", anhao);
                            params.addParameter("danci", danci);
                            params.addParameter("mubiaofenlei", c);
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    hm.showToast(context, "已添加到：" + c);
                                    // Leaves multi-select and clears the selection, then refetches
                                    // the current category's entries.
                                    tv_wancheng.callOnClick();
                                    getDataFromServer_danci();
                                }

                                // On failure the mode and the selection stay as they were, so the
                                // user can retry.
                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    hm.showToast(context, "操作失败");
                                }

                                @Override
                                public void onCancelled(CancelledException e) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    });
                    builder.create().show();
                } else {
                    hm.showToast(context, "请先创建分类");
                }
            }
        });
        //删除
        layout_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; the negative button has no listener, so cancelling
                // only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除？删除后不可恢复哦");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hm.setPreference(context, "isNeedToUpdate_favWord", "true");
                        // Reads the selection at confirm time and skips the request entirely when
                        // the adapter returns null.
                        yixuanzhongdanci = adapter.getData_yixuanzhong();
                        if (yixuanzhongdanci != null) {
                            hm.err(yixuanzhongdanci.length);
                            String danci = "";
                            for (int i = 0; i < yixuanzhongdanci.length; i++) {
                                hm.err(yixuanzhongdanci[i]);
                                danci += yixuanzhongdanci[i].toString();
                                if (i < yixuanzhongdanci.length - 1) {
                                    danci += "fgf";
                                }
                            }
                            // In "全部" or "未分类" the names go to the batch delete endpoint; in any
                            // other category they are posted to the category-change endpoint with
                            // an empty target, which is why iv_duoxuan labels the action
                            // differently there.
                            if (currentCategory.equals("全部") || currentCategory.equals("未分类")) {
                                String url = AppUtils.host + "put_dancishoucang_shanchu_piliang";
                                RequestParams params = new RequestParams(url);
                                params.addParameter("openid", openid);
                                params.addParameter("anhao", anhao);
                                params.addParameter("danci", danci);
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        hm.showToast(context, "已删除");
                                        tv_wancheng.callOnClick();
                                        getDataFromServer_danci();
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        hm.err(throwable.getMessage());
                                        hm.showToast(context, "操作失败");
                                    }

                                    @Override
                                    public void onCancelled(CancelledException e) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            } else {
                                String url = AppUtils.host + "put_dancishoucang_xiugaifenlei";
                                RequestParams params = new RequestParams(url);
                                params.addParameter("openid", openid);
                                params.addParameter("anhao", anhao);
                                params.addParameter("danci", danci);
                                params.addParameter("mubiaofenlei", "");
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        hm.showToast(context, "已取消分类");
                                        tv_wancheng.callOnClick();
                                        getDataFromServer_danci();
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        hm.showToast(context, "操作失败");
                                    }

                                    @Override
                                    public void onCancelled(CancelledException e) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            }
                        }
                    }
                });
                builder.create().show();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-select, back leaves the mode instead of closing the screen.
                if (moshi.equals("duoxuan")) {
                    quxiaoduoxuan();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Unlike the tv_wancheng handler, this passes the current selection array on unchanged instead
     * of clearing it.
     */
    void quxiaoduoxuan() {
        tv_wancheng.setVisibility(View.INVISIBLE);
        moshi = "zhengchang";
        layout_yinchangcaidan.setVisibility(View.GONE);
        layout_caidan.setVisibility(View.VISIBLE);
        adapter.setData(data, yixuanzhongdanci, moshi);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hm.nightModel(context);
        // Redraws the category list from the kept string on every return to the screen, without a
        // request.
        showLocalData_fenlei();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hm.dayModel(context);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Routes the back key through iv_back's handler so it leaves multi-select first; true is
        // returned for every key, so super.onKeyUp is never reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            iv_back.callOnClick();
        }
        return true;
    }

    /**
     * Must run before clickEvent and the loaders, which all use these views.
     */
    void findView() {
        layout_refresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        rv_fenlei = (RecyclerView) findViewById(R.id.rv_fenlei);
        iv_yincangmoshi = (ImageView) findViewById(R.id.iv_yincangmoshi);
        tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_shanchu = (TextView) findViewById(R.id.tv_shanchu);
        tv_beidanci = (TextView) findViewById(R.id.tv_beidanci);
        tv_wancheng = (TextView) findViewById(R.id.tv_wancheng);
        layout_yinchangcaidan = (LinearLayout) findViewById(R.id.layout_yinchangcaidan);
        layout_quanxuan = (LinearLayout) findViewById(R.id.layout_quanxuan);
        layout_shanchu = (LinearLayout) findViewById(R.id.layout_shanchu);
        layout_tianjiadao = (LinearLayout) findViewById(R.id.layout_tianjiadao);
        layout_caidan = (LinearLayout) findViewById(R.id.layout_caidan);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_duoxuan = (ImageView) findViewById(R.id.iv_duoxuan);
    }
}
