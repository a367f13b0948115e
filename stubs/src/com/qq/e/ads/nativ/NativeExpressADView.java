// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: no ad ever loads.
package com.qq.e.ads.nativ;

/**
 * A native ad view. No ad loads, so none is ever made; destroy frees nothing.
 */
public class NativeExpressADView {
    public void destroy() {
    }
}
