/*
 * Adapts a Facebook native ad to the NativeAd getters. Only the title, body text and
 * call-to-action are passed through. Each URL getter returns null, and each size and the rating
 * return 0, so callers must handle a null URL.
 */
package co.welvito.nativeads;

import android.content.Context;

/**
 * A native ad of Facebook, read through its SDK's ad object.
 */
public final class FacebookNativeAd extends NativeAd {
    private final com.facebook.ads.NativeAd providerAd;

    public FacebookNativeAd(Context context, com.facebook.ads.NativeAd providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        // The title is the advertiser's name, not a separate headline.
        return providerAd.getAdvertiserName();
    }

    @Override
    public String getDescriptionText() {
        return providerAd.getAdBodyText();
    }

    @Override
    public String getIconUrl() {
        // Null, like the image, impression and click URLs below.
        return null;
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
        return null;
    }

    @Override
    public String getImpressionTrackingUrl() {
        return null;
    }

    @Override
    public String getClickUrl() {
        return null;
    }

    @Override
    public String getCtaText() {
        return providerAd.getAdCallToAction();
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
        return 0;
    }
}
