/*
 * Stand-in for the app's own server (stubs/): the endpoints of search, dictionary, translation and the word book.
 */
package lorrorex.stub.server;

import java.util.Map;

class Words implements Module {
    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            default:
                return null;
        }
    }
}
