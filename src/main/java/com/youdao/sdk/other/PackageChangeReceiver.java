/*
 * Forwards app install and removal broadcasts from one shared receiver instance to
 * PackageChangeHandler, from register until unregister.
 */
package com.youdao.sdk.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.youdao.sdk.common.logging.YouDaoLog;

public class PackageChangeReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    PackageChangeHandler.getInstance().onPackageChanged(context);
  }

  public static void register(Context context) {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    // Package broadcasts carry a package: URI as data, so the filter must name this scheme to
    // match them.
    intentFilter.addDataScheme("package");
    context.registerReceiver(PackageChangeReceiver.InstanceHolder.INSTANCE, intentFilter);
  }

  public static void unregister(Context context) {
    try {
      // Unregistering a receiver that is not registered throws, so an unmatched call is only
      // logged.
      context.unregisterReceiver(InstanceHolder.INSTANCE);
    } catch (Exception e) {
      YouDaoLog.e("YoudaoPackageChangeReceiver unregisterReceiver error ", e);
    }
  }

  private PackageChangeReceiver() {
  }

  /**
   * INSTANCE is created when this holder is first used; the private constructor keeps it the only
   * instance.
   */
  static class InstanceHolder {
    private static final PackageChangeReceiver INSTANCE = new PackageChangeReceiver();
  }
}
