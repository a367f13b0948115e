/*
 * Shows an article as a reading task by reusing the A_article screen. It hides the rating section,
 * the random-recommendation sections and the separator, and shows tv_wanchengyudu instead. Tapping
 * that view requires a non-empty QQ open id. With one, it sends the open id and the article id to
 * the yuedurenwu_wanchengyuedu endpoint. When the reply's zhuangtai is 成功, it sets the 阅读任务_刷新首页
 * flag and closes the screen.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;
import android.widget.TextView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_article_renwu extends A_article {
    TextView tv_wanchengyudu;

    @Override
    void initView() {
        super.initView();
        onClick();
        findViewById(R.id.layout_wenzhangpingjia).setVisibility(View.GONE);
        findViewById(R.id.layout_suijituijian_wenzi).setVisibility(View.GONE);
        findViewById(R.id.tv_suijituijian_fengexian).setVisibility(View.GONE);
        findViewById(R.id.layout_randomArticle).setVisibility(View.GONE);
        tv_wanchengyudu.setVisibility(View.VISIBLE);
    }

    @Override
    void onClick() {
        // tv_wanchengyudu is assigned in findView, so findView must have run before initView or
        // this call throws a NullPointerException.
        tv_wanchengyudu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty open id counts as not logged in: the user gets a toast and the login
                // screen, and no request is sent.
                if (User.getIns(context).getQqOpenId().equals("")) {
                    hm.showToast(context, "请先登录");
                    AppUtils.jumpto_denglu(context);
                    return;
                }
                String uri = AppUtils.host + "yuedurenwu_wanchengyuedu";
                RequestParams params = new RequestParams(uri);
                params.addParameter("openid", User.getIns(context).getQqOpenId());
                params.addParameter("wenzhangid", article.getId());
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String zhuangtai = json.optString("zhuangtai");
                            String jieguo = json.optString("msg");
                            // Only a zhuangtai equal to 成功 sets the flag and finishes the
                            // activity. Any other value, including a missing field (optString
                            // yields an empty string), shows the reply's msg as a toast and keeps
                            // the screen open.
                            if (zhuangtai.equals("成功")) {
                                hm.showToast(context, "阅读完成");
                                hm.setPreference(context, "阅读任务_刷新首页", "是");
                                finish();
                            } else {
                                hm.showToast(context, jieguo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors and cancellation fall through with no message, and a reply
                    // that is not valid JSON is only printed, so in all three cases the screen
                    // stays open.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // 获取失败
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // 获取被取消
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    @Override
    void findView() {
        super.findView();
        tv_wanchengyudu = (TextView) findViewById(R.id.tv_wanchengyudu);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    void after_showlocaldata() {
        super.after_showlocaldata();

    }
}
