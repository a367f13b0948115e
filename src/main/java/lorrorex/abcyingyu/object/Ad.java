/*
 * Keeps ad settings as one JSON text under adInfo: setInfoJsonObject hands the string to
 * hm.setPreference, and getInfo parses what hm.getPreference returns.
 */
package lorrorex.abcyingyu.object;

import android.content.Context;

import lorrorex.hm.a.hm;

import org.json.JSONException;
import org.json.JSONObject;

public class Ad {


    public static String article_articleBottom_appid="";



    public static String article_articleBottom_placeid="";



    public static String article_noImageArticle_placeid="";







    public static String getInfo(Context context,String key) {
        String jo_s = hm.getPreference(context,"adInfo","");
        String res = "";
        try {

            JSONObject jsonObject = new JSONObject(jo_s);
            // A missing key or a parse failure both leave res empty, never null.
            res = jsonObject.optString(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }


    public static void setInfoJsonObject(Context context,String info) {


        hm.setPreference(context,"adInfo",info);


    }



}
