package lorrorex.abcyingyu.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import lorrorex.abcyingyu.R;
import lorrorex.hm.base.Activity_;

/**
 * 内置浏览器: shows the page of the extra "url" in the X5 web view, with the extra "title" (if any)
 * in the title bar. Subclasses (A_radio) keep the web view under R.id.webView and may replace the
 * client through setWebViewClient().
 */
public class A_webView_x5 extends Activity_ {
    protected WebView mWebView;
    /**
     * Subclasses post delayed messages to it; it runs on the main thread and has no message of its
     * own. Pending messages are dropped when the screen closes.
     */
    protected Handler mTestHandler = new Handler(Looper.getMainLooper());
    TextView tv_title;

    @Override
    public int getLayoutRes() {
        return R.layout.a_webview_x5;
    }

    @Override
    public void findView() {
        mWebView = (WebView) findViewById(R.id.webView);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void initView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient();

        // A subclass layout may have no title bar.
        String title = getIntent().getStringExtra("title");
        if (tv_title != null && title != null) {
            tv_title.setText(title);
        }
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Links open inside this web view (the client's default); onPageFinished() runs after every
     * page.
     */
    public void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                A_webView_x5.this.onPageFinished();
            }
        });
    }

    void onPageFinished() {
    }

    @Override
    protected void onDestroy() {
        mTestHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
