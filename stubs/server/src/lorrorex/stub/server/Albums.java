/*
 * Stand-in for the app's own server (stubs/): the endpoints of albums, books, radio, category lists, store, news feed, bulletins.
 */
package lorrorex.stub.server;

import java.util.Map;

class Albums implements Module {
    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            default:
                return null;
        }
    }
}
