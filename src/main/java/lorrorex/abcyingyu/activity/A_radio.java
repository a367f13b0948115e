/*
 * Web page activity built on A_webView_x5 that keeps the page from navigating anywhere else. Each
 * time a page finishes loading, it schedules a delayed message on the parent's mTestHandler and
 * runs the jsCode intent extra through loadUrl. It also adds a back button that closes the screen.
 */
package lorrorex.abcyingyu.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;

public class A_radio extends A_webView_x5 {
    LinearLayout layout_ad;
    ImageButton ib_back;

    @Override
    public void initView() {
        super.initView();

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            /**
             * @return true表示拦截，这里拦截所有跳转
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the WebView fetch every resource normally.
                return null;
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Message 0 reaches mTestHandler five seconds after each finished page, so a page
                // that finishes more than once queues one message per load.
                mTestHandler.sendEmptyMessageDelayed(0, 5000);
                A_radio.this.onPageFinished();
            }
        });
    }

    @Override
    void onPageFinished(){
        String jsCode=getIntent().getStringExtra("jsCode");
        hm.err(jsCode);
        // A null or empty jsCode leaves the page untouched.
        if(jsCode!=null && !jsCode.equals("")){
            mWebView.loadUrl(jsCode);
        }
    }

    @Override
    public void findView() {
        super.findView();
        layout_ad=findViewById(R.id.layout_ad);
        ib_back=findViewById(R.id.ib_back);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_radio;
    }
}
