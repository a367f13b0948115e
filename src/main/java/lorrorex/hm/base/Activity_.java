package lorrorex.hm.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lorrorex.hm.a.hm;

/**
 * Base screen: onCreate sets the layout from getLayoutRes() (none when it is 0), then calls
 * findView() to bind the views and initView() to fill them.
 */
public abstract class Activity_ extends AppCompatActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getLayoutRes() != 0) {
            setContentView(getLayoutRes());
        }
        findView();
        initView();
    }

    public abstract int getLayoutRes();

    public abstract void findView();

    public abstract void initView();

    public void toast(String text) {
        hm.showToast(context, text);
    }

    public void err(String text) {
        hm.err(text);
    }
}
