/*
 * Shows the ad-removal purchase screen: three tiers with title, subtitle and price, plus the date
 * the user's ad removal runs to, all read from cached JSON in preferences. onResume draws the
 * cached data at once through showData and starts getData; a successful getData response is stored
 * in preferences and calls showData again. Each buy button passes its tier's current price to
 * _弹出支付页面, which asks the server for an order and hands the returned fields to the WeChat SDK as a
 * PayReq. The jiage fields are shared: showData overwrites them and the click handlers read them
 * at click time.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.mm.opensdk.modelpay.PayReq;

import hmj.TimeUtils;

import java.util.Date;

import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_quguanggao2 extends Activity_{
    TextView tv_biaoti1,tv_biaoti2,tv_biaoti3;
    TextView tv_fubiaoti1,tv_fubiaoti2,tv_fubiaoti3;
    TextView tv_goumai1,tv_goumai2,tv_goumai3;
    TextView tv_shuaxin,tv_youxiaoqi,tv_zhuyishixiang;
    SwipeRefreshLayout layout_refresh;
    ImageView iv_fanhui;
    User user;
    /**
     * Default prices sent as the jine parameter until showData replaces them with the cached
     * quguanggao values. The listeners read these fields on each click, so a later showData
     * changes what the next purchase sends.
     */
    String jiage1="499";
    String jiage2="1499";
    String jiage3="1999";
    @Override
    public void initView() {
        // user is fetched before the click and refresh listeners are set up, because the order and
        // refresh requests read its QQ open id.
        user=User.getIns(context);
        onClick();
        hm.SwipeRefreshLayout_setScheme(layout_refresh);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    void onClick(){
        tv_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is started by hand here because a click, unlike a pull gesture, does
                // not show it; getData's onFinished turns it off again.
                layout_refresh.setRefreshing(true);
                getData();
            }
        });
        tv_goumai1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _弹出支付页面(tv_goumai1,jiage1);
            }
        });
        tv_goumai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _弹出支付页面(tv_goumai2,jiage2);
            }
        });
        tv_goumai3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _弹出支付页面(tv_goumai3,jiage3);
            }
        });
        tv_zhuyishixiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies a fixed text to the clipboard and shows the same text in a toast.
                hm.copyToClipboard(context,"1234567890");
                hm.showToast(context,"已复制：1234567890");
            }
        });
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void  _弹出支付页面(final TextView tv, final String jine){
        // 防止重复点击，3秒后恢复
        tv.setEnabled(false);
        tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv.setEnabled(true);
            }
        },3000);

        // The order request sends the user's QQ open id and the tier's price. The response must be
        // a JSON object carrying the WeChat payment fields read below.
        String url = AppUtils.host + "quguanggao_chuangjiandingdan";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid",user.getQqOpenId());
        params.addParameter("jine",jine);
        x.http().get(params, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                hm.err(s);
                try {
                    // optString gives an empty string for a missing key, so an incomplete response
                    // still builds and sends a PayReq. Only a body that is not a JSON object
                    // reaches the catch, and then nothing is sent.
                    JSONObject jb = new JSONObject(s);
                    String pack= jb.optString("package");
                    String appid= jb.optString("appid");
                    String sign= jb.optString("sign");
                    String partnerid= jb.optString("partnerid");
                    String prepayid= jb.optString("prepayid");
                    String noncestr= jb.optString("noncestr");
                    String timestamp= jb.optString("timestamp");

                    PayReq req = new PayReq();
                    req.appId			= appid;
                    req.partnerId		= partnerid;//商户号
                    req.prepayId		= prepayid;
                    req.packageValue	= pack;
                    req.nonceStr		= noncestr;
                    req.timeStamp		= timestamp;
                    req.sign			= sign;
                    // The payment request goes out through the app-wide WeChat API object from
                    // MyApp; no payment result is handled in this class.
                    MyApp.getWXAPI().sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // This toast covers request failures only; a malformed body is logged in onSuccess
                // instead.
                hm.showToast(context,"操作失败");
            }
            @Override
            public void onCancelled(Callback.CancelledException e) {
            }
            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getData is asynchronous, so showData first draws whatever is cached and then runs again
        // when the fresh response arrives.
        getData();
        showData();
    }

    void showData(){
        // With nothing cached, the empty string fails to parse. The catch then skips the tier
        // texts, the prices keep their current values, and the expiry part below still runs.
        String preJb = hm.getPreference(context,"getHomeJson_15","");
        try {
            JSONObject jb = new JSONObject(preJb);
            JSONObject jb_quguanggao = jb.getJSONObject("quguanggao");
            tv_biaoti1.setText(jb_quguanggao.optString("biaoti1"));
            tv_biaoti2.setText(jb_quguanggao.optString("biaoti2"));
            tv_biaoti3.setText(jb_quguanggao.optString("biaoti3"));
            tv_fubiaoti1.setText(jb_quguanggao.optString("fubiaoti1"));
            tv_fubiaoti2.setText(jb_quguanggao.optString("fubiaoti2"));
            tv_fubiaoti3.setText(jb_quguanggao.optString("fubiaoti3"));
            jiage1=jb_quguanggao.optString("jiage1");
            jiage2=jb_quguanggao.optString("jiage2");
            jiage3=jb_quguanggao.optString("jiage3");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Runs on every showData, including the call made after getData stores a new response
        // under the per-user preference key.
        user.parseUserInfo();

        // ------------显示去广告有效期---------------------------------------------------------------------------------------
        String canshu=user.getQuguanggao();
        // A value of "0" is replaced by the current time, so the expiry reads as now and the
        // expired text is shown.
        if(canshu.equals("0")){
            canshu=TimeUtils.getTimeStamp();
        }
        try {
            long youxiaoqi_timestamp=Long.parseLong(canshu);
            long currentTimeStamp=Long.parseLong(TimeUtils.getTimeStamp());

            // The distance string is cut to its first five characters and its colon becomes a day
            // marker, so a distance starting "03:12" becomes "03天12小时". A shorter string or a
            // non-numeric timestamp throws into the catch, and tv_youxiaoqi keeps its previous
            // text.
            String shengyu=TimeUtils.getDateDistance(new Date(youxiaoqi_timestamp),new Date(currentTimeStamp));
            shengyu=shengyu.substring(0,5);
            shengyu=shengyu.replace(":","天");
            shengyu=shengyu+"小时";

            // Equal timestamps count as expired. The remaining-time text is only added while the
            // expiry is still ahead.
            if(currentTimeStamp>=youxiaoqi_timestamp){
                tv_youxiaoqi.setText("去广告至："+ TimeUtils.stampToString(youxiaoqi_timestamp,"yyyy-MM-dd HH")+"时 (已过期)");
            }else{
                tv_youxiaoqi.setText("去广告至："+ TimeUtils.stampToString(youxiaoqi_timestamp,"yyyy-MM-dd HH")+"时  剩余"+shengyu);
            }
        }catch (Exception e){
            hm.err(e.getMessage());
        }
    }

    void getData(){
        String url= AppUtils.host + "getUserInfo";
        RequestParams params = new RequestParams(url);
        params.addParameter("qqOpenId",user.getQqOpenId());
        // r carries the current timestamp, which gives every request a distinct query string.
        params.addParameter("r",TimeUtils.getTimeStamp());
        x.http().get(params, new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String s) {
                // The response is stored per user under a key built from the open id, and showData
                // then redraws from the cache.
                hm.setPreference(context,"用户信息"+user.getQqOpenId(),s);
                showData();
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }
            @Override
            public void onCancelled(Callback.CancelledException e) {
            }
            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so every refresh,
                // whether started by a pull or by tv_shuaxin, ends here.
                layout_refresh.setRefreshing(false);
            }
        });
    }
    @Override
    public void findView() {
        tv_biaoti1=findViewById(R.id.tv_biaoti1);
        tv_biaoti2=findViewById(R.id.tv_biaoti2);
        tv_biaoti3=findViewById(R.id.tv_biaoti3);
        tv_fubiaoti1=findViewById(R.id.tv_fubiaoti1);
        tv_fubiaoti2=findViewById(R.id.tv_fubiaoti2);
        tv_fubiaoti3=findViewById(R.id.tv_fubiaoti3);
        tv_goumai1=findViewById(R.id.tv_goumai1);
        tv_goumai2=findViewById(R.id.tv_goumai2);
        tv_goumai3=findViewById(R.id.tv_goumai3);
        tv_shuaxin=findViewById(R.id.tv_shuaxin);
        layout_refresh=findViewById(R.id.layout_refresh);
        tv_zhuyishixiang=findViewById(R.id.tv_zhuyishixiang);
        iv_fanhui=findViewById(R.id.iv_fanhui);
        tv_youxiaoqi=findViewById(R.id.tv_youxiaoqi);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_quguanggao2;
    }
}
