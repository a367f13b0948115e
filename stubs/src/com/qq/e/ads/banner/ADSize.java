// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: no ad ever loads.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
