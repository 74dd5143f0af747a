/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads.nativeads;

public class NativeAdLoaderConfiguration {
    final String blockId;

    private NativeAdLoaderConfiguration(String blockId) {
        this.blockId = blockId;
    }

    public static class Builder {
        private final String blockId;

        public Builder(String blockId, boolean shouldLoadImagesAutomatically) {
            this.blockId = blockId;
        }

        public Builder setImageSizes(String... sizes) {
            return this;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(blockId);
        }
    }
}
