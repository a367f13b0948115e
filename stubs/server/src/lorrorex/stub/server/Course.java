/*
 * Stand-in for the app's own server (stubs/): the endpoints of the ABC course (theme words, units, phonetic symbols, grammar).
 */
package lorrorex.stub.server;

import java.util.Map;

class Course implements Module {
    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        switch (name) {
            default:
                return null;
        }
    }
}
