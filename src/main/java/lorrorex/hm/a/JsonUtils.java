/*
 * Edits JSON arrays by copying: each method builds and returns a new JSONArray and leaves the
 * input unchanged. An index outside the array's range just yields a copy. Elements that can't be
 * read as the expected type are printed and left out.
 */
package lorrorex.hm.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONArray remove(JSONArray jsonArray, int index) {
        JSONArray jsonArray_new = new JSONArray();

        for (int n = 0; n < jsonArray.length(); n++) {
            if (index != n) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(n);
                    jsonArray_new.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonArray_new;
    }

    public static JSONArray removeString(JSONArray jsonArray, int index) {
        JSONArray jsonArray_new = new JSONArray();
        for (int n = 0; n < jsonArray.length(); n++) {
            if (index != n) {
                try {
                    String string = jsonArray.getString(n);
                    jsonArray_new.put(string);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray_new;
    }

    /**
     * Puts jsonObject before the element at index, so inserting x into [a,b] at 1 gives [a,x,b].
     * The object is placed only when the loop reaches index, so index 2 on that array returns
     * [a,b] without x. A non-object element ends the copy at that point.
     */
    public static JSONArray insert(JSONArray jsonArray, int index, JSONObject jsonObject) {
        JSONArray jsonArray_new = new JSONArray();
        try {
            for (int n = 0; n < jsonArray.length(); n++) {
                if (index == n) {
                    jsonArray_new.put(jsonObject);
                }
                jsonArray_new.put(jsonArray.getJSONObject(n));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray_new;
    }

    public static JSONArray replace(JSONArray jsonArray, int index, JSONObject jsonObject) {
        JSONArray jsonArray_new = new JSONArray();
        for (int n = 0; n < jsonArray.length(); n++) {
            if (index == n) {
                jsonArray_new.put(jsonObject);
            } else {
                try {
                    jsonArray_new.put(jsonArray.getJSONObject(n));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray_new;
    }

}
