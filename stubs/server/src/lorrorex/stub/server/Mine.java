/*
 * Stand-in for the app's own server (stubs/): the endpoints of the 我的 page: favourites, history, sync, remove ads, referral, feedback.
 */
package lorrorex.stub.server;

import java.util.Map;

class Mine implements Module {
    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            default:
                return null;
        }
    }
}
