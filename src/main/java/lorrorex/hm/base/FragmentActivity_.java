package lorrorex.hm.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lorrorex.hm.a.hm;

/**
 * Base screen for pages that hold fragments (getSupportFragmentManager). onCreate sets the
 * layout from getLayoutRes(), then calls findView() and initView().
 */
public abstract class FragmentActivity_ extends AppCompatActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutRes());
        findView();
        initView();
    }

    public abstract int getLayoutRes();

    /** Screens that look their views up in initView leave this as it is. */
    public void findView() {
    }

    public abstract void initView();

    public void toast(String text) {
        hm.showToast(context, text);
    }

    public void err(String text) {
        hm.err(text);
    }
}
