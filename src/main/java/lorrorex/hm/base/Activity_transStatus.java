package lorrorex.hm.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import lorrorex.hm.a.hm;

/**
 * Base screen with a translucent status bar: the layout is drawn under it. onCreate sets the
 * layout from getLayoutRes(), then calls findView() and initView().
 */
public abstract class Activity_transStatus extends AppCompatActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        context = this;
        setContentView(getLayoutRes());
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
