package lorrorex.abcyingyu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.function.BooleanSupplier;

import lorrorex.hm.a.hm;
import lorrorex.stub.server.AppServer;

import org.robolectric.RuntimeEnvironment;

/** The stand-in server for the tests, and waiting for the app's calls to it. */
final class Server {
    /**
     * Starts it on port 80 and, with build/prepare.sh's key, HTTPS on 443, where stubs/hosts sends
     * the app's hosts, once a JVM.
     */
    static void up() {
        try {
            AppServer.start(80).tls(443, "target/stub-tls.p12", "stub-tls".toCharArray());
        } catch (IOException alreadyUp) {
            // A test class in another Robolectric sandbox started it already.
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empties the app's cached answer under the key. A screen asks for it again when it opens, and
     * that answer, landing after a write's, would undo the write on screen; {@link #cached} tells
     * when it is in.
     */
    static void forget(String key) {
        hm.setPreference(RuntimeEnvironment.getApplication(), key, "");
    }

    static boolean cached(String key) {
        return !hm.getPreference(RuntimeEnvironment.getApplication(), key, "").isEmpty();
    }

    /** Runs the main looper until the condition holds; the app's HTTP calls answer on it. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        assertTrue(what, condition.getAsBoolean());
    }
}
