package lorrorex.hm.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares text or a picture through the system share sheet (ACTION_SEND).
 */
public class ShareUtils {

    public static void text(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Saves the bitmap as share/share.png under the app's files dir and shares it through the
     * FileProvider with authority "<package>.fileprovider".
     */
    public static void image(Context context, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), "share/share.png");
        file.getParentFile().mkdirs();
        hm.saveBitmap(file.getPath(), bitmap);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
