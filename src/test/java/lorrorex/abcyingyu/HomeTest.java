/*
 * Drives the home pager against the test server until the feed shows a served headline and a
 * Picasso image. It then records the feed JSON saved under the preference key getHomeJson_15. Next
 * it points AppUtils.host at an address that cannot answer and runs the feed fragment's refresh,
 * waiting for the spinner to stop. After that failure, the headline must still show and the saved
 * JSON must be unchanged. Two recursive walks of the decor view tree, shown and fetchedImage, do
 * the checks.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.activity.F_shouye_wenzhang;
import lorrorex.hm.a.hm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed, from the server and from its cache when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The texts shown under a view, one a line. */
    static String shown(View v) {
        StringBuilder b = new StringBuilder();
        // isShown also checks every ancestor, so text inside a hidden container adds nothing even
        // though the recursion below still visits it.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Whether an image fetched by Picasso shows under a view. */
    static boolean fetchedImage(View v) {
        if (v.isShown() && v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && ((ImageView) v).getDrawable().getClass().getSimpleName().equals("PicassoDrawable")) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (fetchedImage(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theFeedShowsTheServedArticlesAndPicturesAndKeepsThemWhenTheServerFails() {
        Server.up();
        A_shouye_pager home = Robolectric.buildActivity(A_shouye_pager.class, StartTest.start()).setup().get();
        View root = home.getWindow().getDecorView();
        Server.until("the served articles", () -> shown(root).contains("美好的早晨"));
        // Picasso hands its finished images over in batches after a short delay of the host's clock
        Server.until("the served pictures", () -> {
            // Each poll advances the main looper's clock by 250 ms, so the condition sees whatever
            // that delay was holding back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return fetchedImage(root);
        });
        // This is the snapshot after the successful load; the last assertion compares against it
        // to show that the failed refresh left the saved feed alone.
        String cached = hm.getPreference(home, "getHomeJson_15", "");

        F_shouye_wenzhang feed = null;
        // If several feed fragments are attached, the last one wins; the refresh below needs at
        // least one to be present.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof F_shouye_wenzhang) {
                feed = (F_shouye_wenzhang) f;
            }
        }
        String host = AppUtils.host;
        // Port 1 on a reserved example host gives the refresh nothing to fetch, which is the
        // failure the wait below is named for.
        AppUtils.host = "http://app-server.example:1/api/";
        try {
            feed.onRefresh();
            View spinner = feed.getView().findViewById(R.id.layout_refresh);
            Server.until("the failed refresh", () -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) spinner).isRefreshing());
        } finally {
            // AppUtils.host is static, so restoring it in finally keeps every later test in the
            // same process on the real server even if the wait throws.
            AppUtils.host = host;
        }
        assertTrue(shown(root).contains("美好的早晨"));
        assertTrue(cached.equals(hm.getPreference(home, "getHomeJson_15", "")));
    }
}
