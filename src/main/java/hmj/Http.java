package hmj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP GET helpers; call them from a worker thread.
 */
public class Http {

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        int code = conn.getResponseCode();
        if (code >= 400) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " " + url);
        }
        return conn;
    }

    /** The response body as UTF-8 text, or "" when the request fails. */
    public static String getString(String url) {
        try {
            return new String(Convert.InputStreamToByteArray(open(url).getInputStream()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The response body as a stream, or null when the request fails. */
    public static InputStream getInputStream(String url) {
        try {
            return open(url).getInputStream();
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves the response body to path; a request that fails writes nothing, one cut off midway leaves no file. */
    public static void downloadFile(String url, String path) {
        File file = new File(path);
        InputStream is = getInputStream(url);
        if (is == null) return;
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            } finally {
                if (os != null) os.close();
                is.close();
            }
        } catch (Exception e) {
            file.delete();
        }
    }
}
