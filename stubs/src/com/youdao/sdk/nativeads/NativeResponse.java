// Stand-in for the Youdao ad SDK (com.youdao.sdk), not the vendor's code: no ad ever loads.
package com.youdao.sdk.nativeads;

import android.view.View;

/**
 * One loaded ad. No ad ever loads, so the stand-in never hands one out; its members are the
 * ones the app's onNativeLoad code reads.
 */
public class NativeResponse {
    private final String title;
    private final String text;
    private final String mainImageUrl;

    NativeResponse(String title, String text, String mainImageUrl) {
        this.title = title;
        this.text = text;
        this.mainImageUrl = mainImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void recordImpression(View view) {
    }

    public void realRecordImpression(View view) {
    }

    public void handleClick(View view) {
    }
}
