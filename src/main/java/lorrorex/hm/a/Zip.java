package lorrorex.hm.a;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file, reporting to a handler as it goes.
 */
public class Zip {
    /** Set to true to stop a running upZipFile after the current entry. */
    public static volatile boolean breakUnZip = false;

    /**
     * Unpacks zipFile into folderPath. After each file the handler gets "progress" with the number
     * of files written so far; at the end it gets "finish". A run stopped by breakUnZip sends no
     * "finish".
     */
    public void upZipFile(File zipFile, String folderPath, Handler handler) throws ZipException, IOException {
        File folder = new File(folderPath);
        folder.mkdirs();
        ZipFile zf = new ZipFile(zipFile);
        try {
            int count = 0;
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                if (breakUnZip) {
                    return;
                }
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                String base = folder.getCanonicalPath();
                String path = target.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new ZipException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zf.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                count++;
                hm.sendmsg(handler, "progress", String.valueOf(count));
            }
        } finally {
            zf.close();
        }
        hm.sendmsg(handler, "finish", "");
    }
}
