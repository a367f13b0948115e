package hmj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Conversions between streams, arrays and lists.
 */
public class Convert {

    /** Reads the stream to its end and closes it. */
    public static byte[] InputStreamToByteArray(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            is.close();
        }
    }

    /** The stream's text as UTF-8, or "" when it cannot be read. */
    public static String InputSreamToString(InputStream is) {
        try {
            return new String(InputStreamToByteArray(is), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** A list that can be changed, holding the array's items. */
    public static List<String> arrayToList_string(String[] array) {
        return new ArrayList<String>(Arrays.asList(array));
    }

    public static String[] listToArray_string(List<String> list) {
        return list.toArray(new String[0]);
    }
}
