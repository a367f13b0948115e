/*
 * Feedback screen: the user's text is posted with the device IMEI and app version, and the list of
 * earlier feedback for that IMEI is fetched from the server. Each fetched reply is stored raw in
 * the "getFeedback" preference, and the list is always drawn from that stored copy, so the last
 * reply still shows when the request fails. Night mode is switched on in onResume and back to day
 * mode in onPause.
 */
package galsaria.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.hm.a.hm;
import lorrorex.hm.view.LoadingDialog;
import lorrorex.galsaria.lib.R;

import galsaria.lib.adapter.Adapter_yijianfankui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_yijianfankui extends Activity {
    Context context;
    Button btn_submit;
    EditText et_content;
    ImageButton ib_back,ib_refresh;

    RecyclerView rv;
    Adapter_yijianfankui adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_yijianfankui);
        context = this;
        findView();
        // initView must run before showLocalData because it creates the adapter that showLocalData
        // fills.
        initView();
        // The cached list appears at once, and getDataFromServer replaces it when a reply arrives.
        showLocalData();
        getDataFromServer();
    }

    void findView(){
        btn_submit = (Button) findViewById(R.id.btn_submit);
        et_content = (EditText) findViewById(R.id.et_content);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_refresh = (ImageButton) findViewById(R.id.ib_refresh);

        rv = (RecyclerView)findViewById(R.id.rv);
    }

    /**
     * GET request keyed by IMEI; errors and cancellation are ignored, which leaves the cached list
     * on screen.
     */
    void getDataFromServer(){
        String server = WordLearningApp.host+"getFeedback";
        RequestParams params = new RequestParams(server);

        params.addParameter("imei", WordLearningApp.getImei(context));
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String content) {
                // The raw reply string is cached first and then rendered from the cache, so the
                // next launch shows it before any network call.
                hm.setPreference(context, "getFeedback", content);
                showLocalData();
            }

        });
    }

    /**
     * Parses the cached string as a JSON object and hands its "data" array to the adapter. With no
     * cache, the default "" throws JSONException, which is caught, so the list stays as it was.
     */
    void showLocalData(){
        String local_data = hm.getPreference(context, "getFeedback", "");
        JSONArray data = null;
        try {
            data = new JSONObject(local_data).getJSONArray("data");
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void initView() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty if the package lookup fails, and is sent that way.
                String versionName = "";
                try {
                    PackageManager manager = context.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                    versionName = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The loading dialog is closed in onFinished, and also in onCancelled.
                LoadingDialog.show(context, btn_submit, "提交中");
                String server = WordLearningApp.host + "putFeedback";
                RequestParams params = new RequestParams(server);
                params.addParameter("content", et_content.getText().toString());
                params.addParameter("imei", WordLearningApp.getImei(context));
                params.addParameter("versionName", versionName);
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(CancelledException e) {
                        LoadingDialog.cancel();
                    }

                    @Override
                    public void onError(Throwable e, boolean isOnCallback) {
                        // Only a toast is shown here; onFinished still closes the dialog, and the
                        // typed text is kept for a retry.
                        hm.showToast(context, "提交失败");
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.cancel();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Clearing the box and fetching again makes the new entry appear in the
                        // list.
                        et_content.setText("");
                        hm.showDialog_text(context, "您的反馈已提交成功，谢谢您的支持！");
                        getDataFromServer();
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
        ib_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromServer();
                // The toast shows immediately and does not wait for the request, whose failure is
                // silent.
                Toast.makeText(context, "正在刷新", Toast.LENGTH_SHORT).show();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_yijianfankui(context);
        rv.setAdapter(adapter);

        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 1 px gap below every row as a separator.
                outRect.bottom = 1;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        hm.nightModel(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hm.dayModel(context);
    }
}
