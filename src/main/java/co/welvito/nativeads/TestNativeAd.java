package co.welvito.nativeads;

import android.content.Context;

/**
 * The native ad given in test mode instead of a network's ad.
 */
public class TestNativeAd extends NativeAd {

    public TestNativeAd(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "WelviTo test ad";
    }

    @Override
    public String getDescriptionText() {
        return "A native ad shown in test mode";
    }

    @Override
    public String getIconUrl() {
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
        return "Test";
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
