/*
 * Adapts an AppLovin native ad to the NativeAd getters, passing the text, URL and rating calls
 * straight to the wrapped ad. The icon and image sizes are not read from it and stay at 0, so
 * layout code cannot take dimensions from this ad.
 */
package co.welvito.nativeads;

import android.content.Context;

/**
 * A native ad of Applovin, read through its SDK's ad object.
 */
public final class ApplovinNativeAd extends NativeAd {
    /**
     * Every text, URL and rating getter reads this object on each call; no value is copied at
     * construction.
     */
    private final com.applovin.nativeAds.AppLovinNativeAd providerAd;

    public ApplovinNativeAd(Context context, com.applovin.nativeAds.AppLovinNativeAd providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        return providerAd.getTitle();
    }

    @Override
    public String getDescriptionText() {
        return providerAd.getDescriptionText();
    }

    @Override
    public String getIconUrl() {
        return providerAd.getIconUrl();
    }

    /**
     * Fixed at 0, as are both icon and both image dimensions.
     */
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
        return providerAd.getImageUrl();
    }

    @Override
    public String getImpressionTrackingUrl() {
        return providerAd.getImpressionTrackingUrl();
    }

    @Override
    public String getClickUrl() {
        return providerAd.getClickUrl();
    }

    @Override
    public String getCtaText() {
        return providerAd.getCtaText();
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
        return providerAd.getStarRating();
    }
}
