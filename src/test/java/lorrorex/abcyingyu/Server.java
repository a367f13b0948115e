package lorrorex.abcyingyu;

import java.io.IOException;

import lorrorex.stub.server.AppServer;

/** Starts the stand-in server on port 80, where stubs/hosts sends the app's hosts, once a JVM. */
final class Server {
    static void up() {
        try {
            AppServer.start(80);
        } catch (IOException alreadyUp) {
            // A test class in another Robolectric sandbox started it already.
        }
    }
}
