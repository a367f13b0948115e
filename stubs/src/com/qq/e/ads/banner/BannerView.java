// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: no ad ever loads.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * An empty banner: loadAD answers onNoAD on the main thread (when a listener is set) and the
 * view stays blank. With no ad there is nothing to refresh.
 */
public class BannerView extends FrameLayout {
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError("no ad")));
        }
    }
}
