/*
 * Stand-in for the app's own server (stubs/): the endpoints of chat room, diary, follows and fans, own articles.
 */
package lorrorex.stub.server;

import java.util.Map;

class Social implements Module {
    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            default:
                return null;
        }
    }
}
