/*
 * Dims the app by laying one shared semi-transparent black view over the window while a static
 * flag is on. setNightModelOn only changes the flag; the overlay is added in onResume and removed
 * in onPause, so a change shows at the next resume. The overlay is neither focusable nor
 * touchable, so input passes to the window below.
 */
package lorrorex.hm.a;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

public class NightModel {
    static boolean isNightModelOn = false;
    static TextView textView = null;

    /**
     * The view keeps the application context of the first caller.
     */
    private static TextView getNightModelTextView(Context context) {
        if (textView == null) {
            textView = new TextView(context.getApplicationContext());
            textView.setBackgroundColor(0x99000000);
        }

        return textView;
    }

    public static void setNightModelOn(boolean nightModelOn) {
        isNightModelOn = nightModelOn;
    }

    public static void onResume(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (isNightModelOn) {
            // Skips when the view is already attached, so a repeated onResume doesn't add it a
            // second time.
            if (getNightModelTextView(context).getParent() != null) {
                return;
            }

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.y = 10;
            windowManager.addView(getNightModelTextView(context), layoutParams);
        }
    }

    public static boolean onPause(Context context) {
        // Returns false in every case, and the view is removed only when it is attached.
        if (getNightModelTextView(context).getParent() == null) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(getNightModelTextView(context));
        return false;
    }

}
