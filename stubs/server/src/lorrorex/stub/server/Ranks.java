/*
 * Stand-in for the app's own server (stubs/): the endpoints of check-in, statistics, leaderboards, user pages, rewarded video.
 */
package lorrorex.stub.server;

import java.util.Map;

class Ranks implements Module {
    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            default:
                return null;
        }
    }
}
