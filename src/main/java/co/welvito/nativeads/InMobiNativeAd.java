/*
 * Adapts an InMobi native ad to the NativeAd getters. The title, description, icon URL, CTA,
 * landing page and rating are read from the wrapped ad on each call. The image and
 * impression-tracking URLs are null, and all four sizes are 0.
 */
package co.welvito.nativeads;

import android.content.Context;

/**
 * A native ad of InMobi, read through its SDK's ad object.
 */
public final class InMobiNativeAd extends NativeAd {
    private final com.inmobi.ads.InMobiNative providerAd;

    public InMobiNativeAd(Context context, com.inmobi.ads.InMobiNative providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        return providerAd.getAdTitle();
    }

    @Override
    public String getDescriptionText() {
        return providerAd.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return providerAd.getAdIconUrl();
    }

    @Override
    public float getIconWidth() {
        return 0;
    }

    @Override
    public float getIconHeight() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        // Null, as is the impression-tracking URL below.
        return null;
    }

    @Override
    public String getImpressionTrackingUrl() {
        return null;
    }

    @Override
    public String getClickUrl() {
        // The click URL is the ad's landing page URL.
        return providerAd.getAdLandingPageUrl();
    }

    @Override
    public String getCtaText() {
        return providerAd.getAdCtaText();
    }

    @Override
    public float getImageWidth() {
        return 0;
    }

    @Override
    public float getImageHeight() {
        return 0;
    }

    @Override
    public float getStarRaiting() {
        // The rating passes through as the float InMobi reports.
        return providerAd.getAdRating();
    }
}
