/*
 * Feedback screen: the user submits a text message and sees a list of earlier feedback fetched
 * from the server. onCreate sets the layout, finds the views and builds the adapter in initView,
 * then shows the cached list and requests a fresh one. getDataFromServer passes the response to
 * hm.setPreference under "getFeedback", the key that showLocalData reads back, so the list is
 * redrawn from that stored string. A successful submit clears the input, shows a thank-you dialog
 * and refetches so the new entry appears.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.adapter.Adapter_feedback;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_feedback extends Activity {

    EditText et_content;
    Button btn_submit;
    ImageButton ib_back;
    ImageButton ib_refresh;
    RecyclerView rv;
    TextView tv_qqqun;
    Adapter_feedback adapter;
    /**
     * Holds the activity itself; it is set in onCreate before any view setup, and the listeners
     * and callbacks use it.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_feedback);
        context=this;
        // Order matters: initView creates the adapter, and showLocalData calls adapter.setData, so
        // views and adapter must exist before any data is shown.
        findView();
        initView();
        showLocalData();
        getDataFromServer();
    }

    void findView(){
        btn_submit=findViewById(R.id.btn_submit);
        et_content=findViewById(R.id.et_content);
        ib_back=findViewById(R.id.ib_back);
        ib_refresh=findViewById(R.id.ib_refresh);
        rv=findViewById(R.id.rv);
        tv_qqqun=findViewById(R.id.tv_qqqun);
    }

    //从服务器获取反馈列表
    void getDataFromServer(){
        // A GET keyed by the QQ open id, sent with the same device value that putFeedback receives
        // as "contact".
        String url= AppUtils.host+"getFeedback";
        RequestParams rp=new RequestParams(url);
        rp.addParameter("qqOpenId", User.getIns(context).getQqOpenId());
        // The device id from AppUtils.getImei is sent as "contact" together with the QQ open id, matching
        // the values used when submitting.
        rp.addParameter("contact",AppUtils.getImei(context));
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response is stored before redrawing, so showLocalData reads this latest
                // result.
                hm.setPreference(context,"getFeedback",result);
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

    //展示本地数据
    void showLocalData(){
        // If nothing is cached or the string is not valid JSON, the exception is only logged and
        // the adapter keeps whatever it held before.
        String json=hm.getPreference(context,"getFeedback","");
        try {
            JSONArray ja=new JSONObject(json).getJSONArray("data");
            adapter.setData(ja);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void initView(){
        // An optional "msg" extra prefills the input so a caller can open this screen with text
        // already entered.
        String msg=getIntent().getStringExtra("msg");
        if(msg!=null){
            et_content.setText(msg);
        }
        tv_qqqun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制群号
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the fixed group number shown below as plain text with an empty label.
                cmb.setPrimaryClip(ClipData.newPlainText("", "100000000"));
                Toast.makeText(context,"QQ群号码已复制",Toast.LENGTH_SHORT).show();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取版本号
                String versionName="";
                // If the package lookup fails, versionName stays "" and the feedback is still sent
                // without a version.
                try {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The loading dialog is cancelled in onFinished, which xUtils runs after success,
                // error or cancel, so it is closed on every outcome.
                LoadingDialog.show(context,btn_submit,"提交中");
                String url=AppUtils.host+ "putFeedback";
                RequestParams rp=new RequestParams(url);
                rp.addParameter("content",et_content.getText().toString());
                rp.addParameter("contact",AppUtils.getImei(context));
                rp.addParameter("qqOpenId",User.getIns(context).getQqOpenId());
                rp.addParameter("versionName",versionName);
                x.http().post(rp, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only a successful submit clears the input, so the text is kept for a
                        // retry after a failure.
                        et_content.setText("");
                        hm.showDialog_text(context,"您的反馈已提交成功，谢谢您的支持！");
                        getDataFromServer();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hm.showToast(context,"提交失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // onFinished also cancels the dialog, so a cancelled request leads to two
                        // cancel calls.
                        LoadingDialog.cancel();
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.cancel();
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
                Toast.makeText(context,"正在刷新",Toast.LENGTH_SHORT).show();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter=new Adapter_feedback(context);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 1-pixel bottom offset under each row, leaving a thin gap between items.
                outRect.bottom=1;
            }
        });
    }

    @Override
    protected void onResume() {
        // hm.nightModel runs on each resume and hm.dayModel on each pause, so the two calls are
        // paired around the time the screen is in the foreground.
        hm.nightModel(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        hm.dayModel(context);
        super.onPause();
    }
}
