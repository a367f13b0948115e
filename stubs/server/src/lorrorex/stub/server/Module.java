/*
 * Stand-in for the app's own server (stubs/): the endpoints of one part of the app, with the state
 * that part keeps.
 */
package lorrorex.stub.server;

import java.util.Map;

interface Module {
    /** Reply for the endpoint name, or null when this module does not serve it. */
    String call(Endpoints e, String name, Map<String, String> p, String host);
}
