/*
 * Stand-in for the app's own server (stubs/): the endpoints of vocabulary test, quick reading, daily sentences, graded reading.
 */
package lorrorex.stub.server;

import java.util.Map;

class Study implements Module {
    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            default:
                return null;
        }
    }
}
