/*
 * Single source of the dict database path beneath the hm.getPath_app directory.
 */
package lorrorex.hm.commonMethod;

import android.content.Context;

import lorrorex.hm.a.hm;

public class Path {
    public static String get_db_dict(Context context) {
        return hm.getPath_app(context) + "mryyyd/db/dict_3.db";

    }


}
