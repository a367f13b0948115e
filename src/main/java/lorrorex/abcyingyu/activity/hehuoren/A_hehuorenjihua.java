/*
 * Shows two income lists, the user's account figures, and handles a payout request and binding of
 * an entered invitation code, all through xUtils GET requests to AppUtils.host. Each list is first
 * filled from a JSON array cached in preferences, then refilled after the server response is
 * cached. The activity observes its own lifecycle, so two ON_RESUME methods run on each resume:
 * one registers users whose invitation code is "0" and then asks for a referrer's code, the other
 * refreshes user info once per instance. Pull-to-refresh reloads both lists and the user info.
 */
package lorrorex.abcyingyu.activity.hehuoren;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_webView_x5;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.adapter.Adapter_shourumingxi;
import lorrorex.abcyingyu.adapter.Adapter_shourumingxi_wangyou;
import lorrorex.abcyingyu.databinding.AHehuorenjihuaBinding;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_hehuorenjihua extends AppCompatActivity implements LifecycleObserver {
    AHehuorenjihuaBinding binding;
    Context context;
    A_hehuorenjihua_vm vm;
    Adapter_shourumingxi adapter;
    Adapter_shourumingxi_wangyou adapter_wangyou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request, preference read and dialog below uses this activity as its context.
        context = this;
        vm = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(this
                        .getApplication()))
                .get(A_hehuorenjihua_vm.class);
        binding = DataBindingUtil.setContentView(this, R.layout.a_hehuorenjihua);
        binding.setVm(vm);
        binding.setLifecycleOwner(this);

        // Without this registration the two @OnLifecycleEvent methods below would never be called.
        getLifecycle().addObserver(this);

        initView();
    }

    void initView() {
        hm.SwipeRefreshLayout_setScheme(binding.layoutRefresh);

        adapter = new Adapter_shourumingxi(context);
        binding.rvShouru.setLayoutManager(new LinearLayoutManager(context));
        binding.rvShouru.setAdapter(adapter);
        // Cached data is shown first so the list is filled while the request runs; the response
        // then replaces it.
        showData_收入明细();
        getData_收入明细();

        adapter_wangyou = new Adapter_shourumingxi_wangyou(context);
        binding.rvWangyoudongtai.setLayoutManager(new LinearLayoutManager(context));
        binding.rvWangyoudongtai.setAdapter(adapter_wangyou);
        showData_收入明细_网友();
        getData_收入明细_网友();

        // Three requests run in parallel; the spinner stops when the first of the two list
        // requests finishes, and gengxin_用户信息 does not touch it.
        binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData_收入明细();
                gengxin_用户信息();
                getData_收入明细_网友();
            }
        });
        binding.layoutWodetongxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_wodetongxue.class);
                startActivity(intent);
            }
        });
        binding.tvGuize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, A_webView_x5.class);
                intent.putExtra("url", "http://english-course.example/guizeshuoming.html");
                context.startActivity(intent);
            }
        });
        binding.tvTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key yields "0", which fails the check below, so a payout is offered
                // only when the cached settings hold a threshold of at least 1.
                String settings = hm.getPreference(context, "settings", "");
                try {
                    JSONObject jo = new JSONObject(settings);
                    String yaoqiu = jo.optString("合伙人提现要求", "0");
                    float yaoqiu_fload = Float.parseFloat(yaoqiu);
                    if (yaoqiu_fload < 1) {
                        hm.showToast(context, "数据有误，请联系客服微信");
                        return;
                    }
                    // Example: threshold "50" and balance "32.5" show the toast asking for 50. A
                    // non-numeric balance throws NumberFormatException, which the outer catch
                    // turns into the error toast.
                    float weitixian = Float.parseFloat(User.getIns(context).getWeitixian());
                    if (weitixian < yaoqiu_fload) {
                        hm.showToast(context, "需达到" + yaoqiu + "元才可提现");
                        return;
                    }
                    AlertDialog.Builder dialog_ = new AlertDialog.Builder(context);
                    View view_ = LayoutInflater.from(context).inflate(R.layout.item_tixian, null);
                    dialog_.setView(view_);
                    // Not cancelable, so the dialog closes only through its cancel button or a
                    // successful request.
                    dialog_.setCancelable(false);
                    final AlertDialog dialog = dialog_.create();
                    dialog.show();
                    EditText et = (EditText)view_.findViewById(R.id.et);
                    TextView tv_quxiao = (TextView)view_.findViewById(R.id.tv_quxiao);
                    TextView tv_queding = (TextView)view_.findViewById(R.id.tv_queding);
                    tv_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    tv_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String zhanghao = et.getText().toString();
                            // Only an empty entry is rejected; the account text is sent as typed.
                            if (zhanghao.equals("")) {
                                hm.showToast(context, "请输入支付宝账号");
                                return;
                            }
                            String url = AppUtils.host + "put_tixian";
                            RequestParams rp = new RequestParams(url);
                            // The amount sent is the whole balance from getWeitixian, not a value
                            // the user chooses.
                            rp.addParameter("jine", User.getIns(context).getWeitixian());
                            rp.addParameter("zhanghao", zhanghao);
                            rp.addParameter("openid", User.getIns(context).getQqOpenId());
                            x.http().get(rp, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject jo = new JSONObject(result);
                                        // Only status "成功" counts as success; the list and figures
                                        // are reloaded so the new balance shows. On any other
                                        // status, parse error or request error the dialog stays
                                        // open for a retry.
                                        if (jo.optString("status").equals("成功")) {
                                            getData_收入明细();
                                            gengxin_用户信息();
                                            dialog.cancel();
                                        } else {
                                            hm.showToast(context, "操作失败，请重试，或者联系客服");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        hm.showToast(context, "操作失败，请重试，或者联系客服");
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    hm.showToast(context, "操作失败，请重试，或者联系客服");

                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    hm.showToast(context, "数据有误，请联系客服微信");
                }
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void showData_收入明细_网友() {
        // An absent key gives "", which makes JSONArray throw; the exception is only logged, so
        // the adapter keeps whatever it showed before.
        String ss = hm.getPreference(context, "收入明细_网友", "");
        try {
            JSONArray ja = new JSONArray(ss);
            adapter_wangyou.setData(ja);
            adapter_wangyou.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getData_收入明细_网友() {
        // Not tied to the user: no openid is sent and the cache key is fixed.
        String url = AppUtils.host + "get_shourumingxi_wangyou";
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cached before display because showData reads only from the preference; the same
                // cache fills the list on the next launch.
                hm.setPreference(context, "收入明细_网友", result);
                showData_收入明细_网友();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success and error alike, so the spinner stops even when
                // the request fails.
                binding.layoutRefresh.setRefreshing(false);
            }
        });
    }

    void showData_收入明细() {
        // The key includes the openid, so switching accounts never shows another account's cached
        // list.
        String ss = hm.getPreference(context, "收入明细_" + User.getIns(context).getQqOpenId(), "");
        try {
            JSONArray ja = new JSONArray(ss);
            adapter.setData(ja);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getData_收入明细() {
        String url = AppUtils.host + "get_shourumingxi";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("openid", User.getIns(context).getQqOpenId());
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.setPreference(context, "收入明细_" + User.getIns(context).getQqOpenId(), result);
                showData_收入明细();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                binding.layoutRefresh.setRefreshing(false);
            }
        });
    }

    //输入邀请码
    public void tianxieyaoqingma() {
        // Only users with no referrer, pid empty or "0", get the dialog; otherwise the method does
        // nothing.
        String pid = User.getIns(context).getPid();
        if (pid.equals("") || pid.equals("0")) {
            AlertDialog.Builder dialog_ = new AlertDialog.Builder(context);
            View view_ = LayoutInflater.from(context).inflate(R.layout.item_shuruyaoqingma, null);
            dialog_.setView(view_);
            dialog_.setCancelable(false);
            final AlertDialog dialog = dialog_.create();
            dialog.show();
            EditText et_yaoqingma = (EditText) view_.findViewById(R.id.et_yaoqingma);
            TextView tv_quxiao = (TextView) view_.findViewById(R.id.tv_quxiao);
            TextView tv_queding = (TextView) view_.findViewById(R.id.tv_queding);
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling closes the whole activity, not just the dialog.
                    finish();
                }
            });
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pid = et_yaoqingma.getText().toString();
                    // "0" is rejected like an empty entry, since the check above treats a pid of
                    // "0" as having no referrer.
                    if (pid.equals("") || pid.equals("0")) {
                        hm.showToast(context, "请输入邀请码");
                        return;
                    }
                    String url = AppUtils.host + "bangdingtuijianren";
                    RequestParams requestParams = new RequestParams(url);
                    requestParams.addParameter("pid", pid);
                    requestParams.addParameter("openid", User.getIns(context).getQqOpenId());
                    x.http().get(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jo = new JSONObject(result);
                                String status = jo.optString("status");
                                // After binding, user info is fetched again and reparsed so the
                                // code view matches the server; the dialog closes only if this
                                // second request succeeds, and its failure is ignored.
                                if (status.equals("成功")) {
                                    String url = AppUtils.host + "getUserInfo";
                                    RequestParams requestParams = new RequestParams(url);
                                    requestParams.addParameter("qqOpenId", User.getIns(context).getQqOpenId());
                                    x.http().get(requestParams, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            hm.setPreference(context, "用户信息" + User.getIns(context).getQqOpenId(), result);
                                            User.getIns(context).parseUserInfo();
                                            binding.tvYaoqingma.setText(User.getIns(context).getYaoqingma());
                                            dialog.cancel();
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
                                } else {
                                    hm.showToast(context, "操作失败，请重试，或者联系客服");
                                }

                            } catch (JSONException e) {
                                // A malformed bind response is only logged; the dialog stays open
                                // with no message.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            hm.showToast(context, "操作失败，请重试，或者联系客服");

                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event on every resume.
        MobclickAgent.onEvent(context, "hehuorenjihua");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 首次进入此功能
     */
    boolean isFirstOnresume = true;

    /**
     * Runs on every resume, acting only while the invitation code is "0". On status "成功" the user
     * info and income list are reloaded and tianxieyaoqingma is called, which shows the dialog
     * only if pid is empty or "0"; any other outcome is ignored, so the call repeats on the next
     * resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void 首次进入此功能() {
        hm.err("首次进入此功能");
        hm.err(User.getIns(context).getYaoqingma());
        hm.err(User.getIns(context).getQqOpenId());
        if (User.getIns(context).getYaoqingma().equals("0")) {
            String url = AppUtils.host + "shoucijinru";
            RequestParams requestParams = new RequestParams(url);
            requestParams.addParameter("openid", User.getIns(context).getQqOpenId());
            x.http().get(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        if (status.equals("成功")) {
                            gengxin_用户信息();
                            getData_收入明细();
                            tianxieyaoqingma();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
    }

    /**
     * 每次进入此功能
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void 每次进入此功能() {
        hm.err("每次进入此功能");
        // Acts only on the first resume of this instance; the flag resets when the activity is
        // recreated. Users whose code is "0" are skipped here because the other ON_RESUME handler
        // refreshes their info after registering them.
        if (isFirstOnresume) {
            isFirstOnresume = false;
            if (User.getIns(context).getYaoqingma().equals("0")) return;
            gengxin_用户信息();
        }
    }

    /**
     * Stores the raw response under "用户信息" + openid, calls parseUserInfo, then copies
     * getLeijishouru, getWeitixian and getYaoqingma into the three text views; on failure the
     * views keep their old text.
     */
    void gengxin_用户信息() {
        String url = AppUtils.host + "getUserInfo";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("qqOpenId", User.getIns(context).getQqOpenId());
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.setPreference(context, "用户信息" + User.getIns(context).getQqOpenId(), result);
                User.getIns(context).parseUserInfo();
                binding.tvLeijishouru.setText(User.getIns(context).getLeijishouru());
                binding.tvWeitixian.setText(User.getIns(context).getWeitixian());
                binding.tvYaoqingma.setText(User.getIns(context).getYaoqingma());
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
}
