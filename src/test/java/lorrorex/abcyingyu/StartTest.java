/*
 * Checks the app's start: the splash, with its permissions granted, writes its data files and
 * opens the home, whose pager has five pages and tabs that select them; with every permission
 * denied, the splash stays and shows a dialog. start and PERMISSIONS are used by SocialTest,
 * StudyTest and Start to reach the home through the same splash run.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.time.Duration;

import lorrorex.abcyingyu.Activity.A_shanping;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.A_sousuo;
import lorrorex.abcyingyu.databinding.AShouyePagerBinding;
import lorrorex.hm.a.hm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start and the home's five pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The denied test passes this array with one result per entry, in the same order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    /** Launches the splash as the launcher does and returns the intent it jumps with. */
    static Intent start() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash is built, so it goes on without waiting for a permission
        // answer.
        shadowOf(app).grantPermissions(PERMISSIONS);
        A_shanping splash = Robolectric.buildActivity(A_shanping.class).setup().get();
        // idleFor moves the looper's clock on five seconds, so the splash's delayed steps run
        // before it is checked as finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashCopiesDataThenOpensTheHomeWithFivePages() {
        Intent next = start();
        Application app = RuntimeEnvironment.getApplication();
        String root = hm.getPath_app(app);
        for (String f : new String[]{"mryyyd/db/data.db", "mryyyd/db/dict_3.db", "mryyyd/beidanci/word2.db",
                "mryyyd/beidanci/wordinfo.db", "mryyyd/beidanci/e.ttf", "mryyyd/beidanci/c.ttf"}) {
            // Each file must exist with at least one byte under the root getPath_app returns.
            assertTrue(f, new File(root + f).length() > 0);
        }
        assertEquals(A_shouye_pager.class.getName(), next.getComponent().getClassName());

        A_shouye_pager home = Robolectric.buildActivity(A_shouye_pager.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AShouyePagerBinding tabs = DataBindingUtil.findBinding(home.findViewById(R.id.layout_pager));
        assertEquals(5, tabs.layoutPager.getAdapter().getCount());

        tabs.layoutDaka.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking layoutDaka selects page index 3, activates that tab, deactivates layoutShouye
        // and sets its text colour.
        assertEquals(3, tabs.layoutPager.getCurrentItem());
        assertTrue(tabs.layoutDaka.isActivated());
        assertFalse(tabs.layoutShouye.isActivated());
        assertEquals(Color.parseColor("#4daf7b"), tabs.tvDaka.getCurrentTextColor());

        // Unpaid: the "support us" dialog asks on every resume; the search icon opens search.
        assertEquals("我们需要您的支持", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tabs.ivSousuo.performClick();
        assertEquals(A_sousuo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionKeepsTheSplash() {
        ActivityController<A_shanping> c = Robolectric.buildActivity(A_shanping.class).setup();
        A_shanping splash = c.get();
        int[] results = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The result is delivered by calling onRequestPermissionsResult directly with request code
        // 0 and four denials.
        splash.onRequestPermissionsResult(0, PERMISSIONS, results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Every intent the splash started is drained, and none may lead to the home; one without a
        // component compares as null.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertFalse(A_shouye_pager.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
        assertFalse(splash.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
