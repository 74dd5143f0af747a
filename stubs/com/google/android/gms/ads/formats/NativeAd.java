/* Stand-in for Google Mobile Ads (play-services-ads, pre-v20 API), not served by Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    final String adUnitId;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "Google AdMob stand-in ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "Native ad of unit " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public abstract static class Image {
        public abstract Uri getUri();
    }
}
