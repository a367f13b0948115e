/*
 * Prepares files under the directory from hm.getPath_app: the word database, the word-info
 * database and four font files, each written only when missing or judged incomplete. copy runs the
 * three steps in order, and each step catches its own exceptions, so a failure in one does not
 * stop the rest. Sources are the APK assets, except that word2.db first tries an existing copy at
 * a fixed sdcard path.
 */
package lorrorex.hm.commonMethod;

import android.content.Context;

import hmj.Convert;

import java.io.File;
import java.io.IOException;

import lorrorex.hm.a.hm;

import org.apache.commons.io.FileUtils;

public class CopyDatabase {
    public static void copy(Context context) {
        copydbword(context);
        copyDb_wordInfo(context);
        copyfont(context);
    }

    private static void copydbword(Context context) {
        try {
            String tempDbPath = hm.getPath_app(context) +
                    "mryyyd/beidanci/word2.db";

            hm.err(tempDbPath);

            File file = new File(tempDbPath);
            // A file under 10000 bytes is treated as incomplete and replaced. For example, a
            // 0-byte word2.db is written again.
            if (!file.exists() || file.length() < 10000) {
                File f = new File("sdcard/android/data/lorrorex/mryyyd/beidanci/word2.db");
                // The sdcard copy is used only if it also passes the size check. The assets
                // word.db is the fallback, and only that branch records the dbword preference as
                // "5".
                if (f.exists() && f.length() > 10000) {
                    FileUtils.copyFile(f, file);
                }
                else{
                    FileUtils.writeByteArrayToFile(file, Convert.InputStreamToByteArray(context.getResources().getAssets().open("word.db")));
                    hm.setPreference(context, "dbword", "5");
                }
            }

        } catch (Exception e) {
            hm.err(e.getMessage());
        }
    }

    // 版本号小于3时重新从assets拷贝
    private static void copyDb_wordInfo(Context context) {
        try {
            // A missing preference defaults to "0", so on first run the version is 0 and the copy
            // happens. A non-numeric value throws NumberFormatException, which is caught below and
            // skips the copy.
            int version = Integer.valueOf(hm.getPreference(context, "dbwordinfo", "0"));

            File file = new File(hm.getPath_app(context) + "mryyyd/beidanci/wordinfo.db");
            // Raising the required version needs the same number in both this comparison and the
            // value stored after copying. Otherwise the file is either recopied on every call or
            // never recopied.
            if (!file.exists() || file.length() < 10000 || version < 3) {
                FileUtils.writeByteArrayToFile(file, Convert.InputStreamToByteArray(context.getResources().getAssets().open("wordinfo.db")));
                hm.setPreference(context, "dbwordinfo", "3");
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }


    /**
     * 将assets里的字体拷贝到对应地方
     */
    private static void copyfont(Context context) {
        // Fonts are checked only for existence, not size. Each font has its own try block, so one
        // failing asset does not block the others.
        try {
            File font = new File(hm.getPath_app(context) + "mryyyd/beidanci/u.ttf");
            if (!font.exists()) {
                FileUtils.writeByteArrayToFile(font, Convert.InputStreamToByteArray(context.getResources().getAssets().open("font/u.ttf")));
            }
        } catch (Exception e) {
            hm.err(e.getMessage());
        }

        try {
            File font = new File(hm.getPath_app(context) + "mryyyd/beidanci/e.ttf");
            if (!font.exists()) {
                FileUtils.writeByteArrayToFile(font, Convert.InputStreamToByteArray(context.getResources().getAssets().open("font/e.ttf")));
            }
        } catch (Exception e) {
            hm.err(e.getMessage());
        }

        try {
            File font = new File(hm.getPath_app(context) + "mryyyd/beidanci/c.ttf");
            if (!font.exists()) {
                FileUtils.writeByteArrayToFile(font, Convert.InputStreamToByteArray(context.getResources().getAssets().open("font/c.ttf")));
            }
        } catch (Exception e) {
            hm.err(e.getMessage());
        }

        try {
            File font = new File(hm.getPath_app(context) + "mryyyd/beidanci/or.ttf");
            if (!font.exists()) {
                FileUtils.writeByteArrayToFile(font, Convert.InputStreamToByteArray(context.getResources().getAssets().open("font/or.ttf")));
            }
        } catch (Exception e) {
            hm.err(e.getMessage());
        }
    }


}
