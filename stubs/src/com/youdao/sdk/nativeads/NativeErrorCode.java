// Stand-in for the Youdao ad SDK (com.youdao.sdk), not the vendor's code: no ad ever loads.
package com.youdao.sdk.nativeads;

/**
 * Why a request brought no ad. The stand-in only ever answers NO_AD.
 */
public enum NativeErrorCode {
    NO_AD
}
