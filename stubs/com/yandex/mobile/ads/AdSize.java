/* Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, 2.x API), not on Maven Central in this form: only the members the ad SDK calls; see local.adnetworks.StandIn. A block id fills. */
package com.yandex.mobile.ads;

public final class AdSize {
    public static final AdSize BANNER_320x50 = new AdSize();
    public static final AdSize BANNER_300x250 = new AdSize();
    public static final AdSize BANNER_728x90 = new AdSize();

    private AdSize() {
    }
}
