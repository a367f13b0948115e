/*
 * Stand-in for the app's own server (stubs/): the endpoints of the word-memorising module
 * (galsaria.lib) that the base server lacks: the feedback thread of its feedback screen, one per
 * device id ("imei").
 */
package lorrorex.stub.server;

import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class WordModule implements Module {
    /** device id -> feedback rows, oldest first */
    final Map<String, JsonArray> feedback = new HashMap<>();

    @Override
    public String call(Endpoints e, String name, Map<String, String> p, String host) {
        // The module's screen names the device by "imei" (left out when the device has none);
        // the feedback screen that names a user by "qqOpenId" is not its.
        String imei = p.getOrDefault("imei", "");
        switch (p.containsKey("qqOpenId") ? "" : name) {
            case "getFeedback":
                return Endpoints.data(feedback.getOrDefault(imei, new JsonArray())).toString();
            case "putFeedback":
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0";
                feedback.computeIfAbsent(imei, k -> new JsonArray())
                        .add(Endpoints.obj("content", p.getOrDefault("content", ""), "operationtime", time, "contact", "0"));
                return "success";
            default:
                return null;
        }
    }
}
