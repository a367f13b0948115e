/*
 * Stand-in for the app's own server (stubs/): the endpoints of reading: articles, practice, downloads, web pages.
 */
package lorrorex.stub.server;

import java.util.Map;

class Reading implements Module {
    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            default:
                return null;
        }
    }
}
