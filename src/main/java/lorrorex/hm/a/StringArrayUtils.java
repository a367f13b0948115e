/*
 * Searches String arrays and builds new arrays with an item removed or appended. Failures are
 * caught and turned into a default result.
 */
package lorrorex.hm.a;

public class StringArrayUtils {
    public static boolean contains(String[] list, String item) {
        try {
            // A null element throws on equals and is caught, so the search ends with false at that
            // point; a null list also gives false.
            for (int n = 0; n < list.length; n++) {
                String s = list[n];
                if (s.equals(item)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    public static String[] removeItem_all(String[] list, String item) {
        try {
            String s_temp = "";
            for (int n = 0; n < list.length; n++) {
                String s = list[n];

                if (!s.equals(item)) {
                    // Kept items are joined with a separator token and then split on it again, so
                    // ["a","b","a"] without "a" joins to "b" plus the token and splits to ["b"].
                    s_temp += s + "fgfStringArrayUtils";
                }
            }
            if (s_temp.equals("")) {
                return new String[]{};
            }
            return s_temp.split("fgfStringArrayUtils");
        } catch (Exception e) {
            hm.err(e.getMessage());
            return new String[]{};
        }
    }

    public static String[] addItem(String[] list, String item) {
        try {
            String[] s_temp = new String[list.length + 1];
            for (int n = 0; n < list.length; n++) {
                String temp = list[n];
                s_temp[n] = temp;
            }
            s_temp[s_temp.length - 1] = item;

            return s_temp;
        } catch (Exception e) {
            // A null list lands here, giving a one-element array holding item.
            hm.err(e.getMessage());
            return new String[]{item};
        }
    }
}
