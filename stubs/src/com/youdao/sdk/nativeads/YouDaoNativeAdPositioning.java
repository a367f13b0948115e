// Stand-in for the Youdao ad SDK (com.youdao.sdk), not the vendor's code: no ad ever loads.
package com.youdao.sdk.nativeads;

/**
 * Where ads would go in a list. No ad is ever placed, so the positions are not kept.
 */
public class YouDaoNativeAdPositioning {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder addFixedPosition(int position) {
            return this;
        }

        public Builder enableRepeatingPositions(int interval) {
            return this;
        }

        public YouDaoClientPositioning build() {
            return new YouDaoClientPositioning();
        }
    }

    public static class YouDaoClientPositioning {
    }
}
