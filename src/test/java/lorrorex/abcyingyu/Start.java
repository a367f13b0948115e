package lorrorex.abcyingyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import lorrorex.abcyingyu.activity.A_shouye_pager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start under Robolectric, its host here (not a test): with the stand-in
 * server up, launches the launcher activity as Android would, with the permissions granted, runs
 * the app's looper until the home screen shows and prints the texts visible on each screen it
 * lands on. README: run it with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Server.up();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("== " + a.getClass().getName());
            System.out.print(HomeTest.shown(a.getWindow().getDecorView()));
            if (a instanceof A_shouye_pager) {
                return;
            }
            intent = shadowOf(a).getNextStartedActivity();
        }
        throw new AssertionError("the home screen did not show");
    }
}
