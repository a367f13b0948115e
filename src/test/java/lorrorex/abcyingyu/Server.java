package lorrorex.abcyingyu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import lorrorex.stub.server.AppServer;

/** The stand-in server for the tests, and waiting for the app's calls to it. */
final class Server {
    /** Starts it on port 80, where stubs/hosts sends the app's hosts, once a JVM. */
    static void up() {
        try {
            AppServer.start(80);
        } catch (IOException alreadyUp) {
            // A test class in another Robolectric sandbox started it already.
        }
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
