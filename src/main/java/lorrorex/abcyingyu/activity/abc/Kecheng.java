package lorrorex.abcyingyu.activity.abc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One course (课程) of the course lists: {"id","cn","en","fengmian","dancishuliang"}. The getters
 * return "" for a missing key.
 */
public class Kecheng {
    String id = "", cn = "", en = "", fengmian = "", dancishuliang = "";

    /**
     * Replaces every field from the course JSON text; text that does not parse leaves them as
     * they were.
     */
    public void parseJson(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            id = jo.optString("id");
            cn = jo.optString("cn");
            en = jo.optString("en");
            fengmian = jo.optString("fengmian");
            dancishuliang = jo.optString("dancishuliang");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public String getCn() {
        return cn;
    }

    public String getEn() {
        return en;
    }

    public String getFengmian() {
        return fengmian;
    }

    public String getDancishuliang() {
        return dancishuliang;
    }
}
