/*
 * Reports device memory and storage as human-readable size strings made by the platform Formatter.
 * getMemoryInfo returns four values read from ActivityManager. The two storage methods each return
 * total and available space for one file system, using the StatFs getters that the running API
 * level offers.
 */
package com.youdao.sdk.other;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class SystemResourceInfo {

  public static String[] getMemoryInfo(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(
        Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(mi);

    String availMem =
        Formatter.formatFileSize(context, mi.availMem);
    String threshold =
        Formatter.formatFileSize(context, mi.threshold);
    boolean lowMemory = mi.lowMemory;
    // Order is total, available, threshold, then low-memory as "true" or "false". Total is "0"
    // below API 16, where MemoryInfo has no totalMem.
    return new String[] {
        Build.VERSION.SDK_INT >= 16 ? getTotalMemory(context) : "0",
        availMem,
        threshold,
        lowMemory + ""
    };
  }

  /**
   * Reads a fresh MemoryInfo; it is reached only on API 16 or later.
   */
  private static String getTotalMemory(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(
        Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(mi);
    return Formatter.formatFileSize(context, mi.totalMem);
  }

  public static String[] getDataStorageInfo(Context context) {
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize, totalBlocks, availableBlocks;
    // The long getters exist from API 18. Older int results go into long variables, so the product
    // is computed in long: 1,000,000 blocks of 4096 bytes is 4,096,000,000, above the int maximum
    // of 2,147,483,647.
    if (Build.VERSION.SDK_INT >= 18) {
      totalBlocks = stat.getBlockCountLong();
      blockSize = stat.getBlockSizeLong();
      availableBlocks = stat.getAvailableBlocksLong();
    } else {
      totalBlocks = stat.getBlockCount();
      blockSize = stat.getBlockSize();
      availableBlocks = stat.getAvailableBlocks();
    }
    return new String[] {
        Formatter.formatFileSize(context, totalBlocks * blockSize),
        Formatter.formatFileSize(context, availableBlocks * blockSize)
    };
  }

  public static String[] getExternalStorageInfo(Context context) {
    // Same computation as getDataStorageInfo, applied to the primary external storage directory
    // and returned as total, then available.
    File path = Environment.getExternalStorageDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize, totalBlocks, availableBlocks;
    if (Build.VERSION.SDK_INT >= 18) {
      totalBlocks = stat.getBlockCountLong();
      blockSize = stat.getBlockSizeLong();
      availableBlocks = stat.getAvailableBlocksLong();
    } else {
      totalBlocks = stat.getBlockCount();
      blockSize = stat.getBlockSize();
      availableBlocks = stat.getAvailableBlocks();
    }
    return new String[] {
        Formatter.formatFileSize(context, totalBlocks * blockSize),
        Formatter.formatFileSize(context, availableBlocks * blockSize)
    };
  }
}
