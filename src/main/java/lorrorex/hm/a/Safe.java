/*
 * Encodes a string's bytes to Base64 text and back, with both directions passing the same constant
 * psw as the Base64 flags.
 */
package lorrorex.hm.a;

import android.util.Base64;

public class Safe {
    private static final int psw = 94285652;

    public static String encrypt(String s) {
        String r = Base64.encodeToString(s.getBytes(), psw);
        r = r == null ? "" : r;
        return r;
    }

    public static String decrypt(String s) {
        byte[] bs = Base64.decode(s, psw);
        if (bs == null) {
            return "";
        }

        return new String(bs);
    }
}
