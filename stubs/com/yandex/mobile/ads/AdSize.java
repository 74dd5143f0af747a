/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads;

public final class AdSize {
    public static final AdSize BANNER_320x50 = new AdSize(320, 50);
    public static final AdSize BANNER_300x250 = new AdSize(300, 250);
    public static final AdSize BANNER_728x90 = new AdSize(728, 90);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
