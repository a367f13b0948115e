package lorrorex.hm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import lorrorex.hm.a.hm;

/**
 * A waiting dialog shown while a request runs. The view that started the request (anchor) is
 * disabled until cancel(), so it cannot be sent twice. One dialog at a time.
 */
public class LoadingDialog {
    private static Dialog dialog;
    private static View anchor;

    public static void show(Context context, View anchor) {
        show(context, anchor, "加载中...");
    }

    public static void show(Context context, View anchorView, String text) {
        cancel();
        anchor = anchorView;
        if (anchor != null) {
            anchor.setEnabled(false);
        }
        int padding = hm.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setPadding(padding, 0, 0, 0);
        tv.setText(text);
        layout.addView(tv);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancel();
            }
        });
        dialog.show();
    }

    /** Closes the dialog and enables the anchor again; does nothing when none is showing. */
    public static void cancel() {
        if (anchor != null) {
            anchor.setEnabled(true);
            anchor = null;
        }
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            try {
                if (d.isShowing()) {
                    d.dismiss();
                }
            } catch (Exception e) {
                // the screen that showed it is already gone
                hm.err(e.getMessage());
            }
        }
    }
}
