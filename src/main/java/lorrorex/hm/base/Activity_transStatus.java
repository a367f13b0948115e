package lorrorex.hm.base;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base screen with a translucent status bar: the layout is drawn under it. Otherwise as Activity_.
 */
public abstract class Activity_transStatus extends Activity_ {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }
}
