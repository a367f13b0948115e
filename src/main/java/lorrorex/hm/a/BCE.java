/*
 * Reads objects from Baidu Cloud BOS storage through one lazily built client that every method
 * shares. getObjectString passes an object's content stream to Convert.InputSreamToString. Both
 * getObjectToFile overloads go through downloadToFile, which reads the whole object into a byte
 * array and writes it to a local file. One overload blocks the caller, and the other runs on a new
 * thread and reports through a Handler callback.
 */
package lorrorex.hm.a;

import android.os.Handler;
import android.os.Message;

import com.baidubce.BceClientException;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.BosObjectInputStream;

import hmj.Convert;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;

import lorrorex.hm.callback.Callback_String;

import org.apache.commons.io.FileUtils;

public class BCE {
    public static BosClient client = null;
    public static BCE bce = null;

    static BosClient getClient() {
        if (client != null) {
            return client;
        }
        BosClientConfiguration config = new BosClientConfiguration();
        config.setCredentials(new DefaultBceCredentials("YOUR_ACCESS_KEY_ID", "YOUR_SECRET_ACCESS_KEY"));

        String ip = "bj";
        config.setEndpoint("http://" + ip + ".bcebos.com/");

        client = new BosClient(config);
        return client;
    }

    public static String getObjectString(String bucketName, String objectKey) {
        client = getClient();
        // Nothing is caught here, so client or network failures reach the caller, unlike the file
        // download path.
        InputStream is = client.getObject(bucketName, objectKey).getObjectContent();
        return Convert.InputSreamToString(is);
    }

    public static void getObjectToFile(String bucketName, String objectKey, String filePath) {
        // Blocks the calling thread and discards the success flag.
        downloadToFile(bucketName, objectKey, filePath);
    }

    /**
     * Returns true when the object was written to the file, false when an error was printed.
     */
    private static boolean downloadToFile(String bucketName, String objectKey, String filePath) {
        try {
            client = getClient();
            BosObjectInputStream bis = client.getObject(bucketName, objectKey).getObjectContent();
            byte[] bts = Convert.InputStreamToByteArray(bis);
            File filePath_ = new File(filePath);
            // FileUtils.writeByteArrayToFile creates missing parent directories and overwrites an
            // existing file.
            FileUtils.writeByteArrayToFile(filePath_, bts);
            return true;
        } catch (BceClientException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Handler() binds to the calling thread's Looper, so call this from a thread that has one; the
     * callback then runs there. It receives "success" when the file was written, otherwise "fail".
     */
    public static void getObjectToFile(final String bucketName, final String objectKey, final String filePath, final Callback_String callback) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                callback.call(msg.what == 0 ? "success" : "fail");
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message code carries the result: 0 for a written file, 1 for a failure.
                handler.sendEmptyMessage(downloadToFile(bucketName, objectKey, filePath) ? 0 : 1);
            }
        }).start();
    }
}
