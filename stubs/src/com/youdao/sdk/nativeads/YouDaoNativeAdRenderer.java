// Stand-in for the Youdao ad SDK (com.youdao.sdk), not the vendor's code: no ad ever loads.
package com.youdao.sdk.nativeads;

/**
 * Draws ad rows with a ViewBinder. No ad row is ever made.
 */
public class YouDaoNativeAdRenderer {
    final ViewBinder viewBinder;

    public YouDaoNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
