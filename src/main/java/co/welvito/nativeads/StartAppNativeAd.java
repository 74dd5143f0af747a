/*
 * Wraps a StartApp NativeAdDetails as a NativeAd, mapping the title, description, images and
 * rating, and returning null or 0 for the other fields. Attaching and detaching a view registers
 * and unregisters that view with the SDK for interaction. Because there is no click URL, the
 * inherited click path only logs and then notifies the click listener.
 */
package co.welvito.nativeads;

import android.content.Context;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;

public class StartAppNativeAd extends NativeAd {

    private NativeAdDetails nativeAd;

    public StartAppNativeAd(Context context, NativeAdDetails nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
    }

    @Override
    public void attachToView(NativeAdView adView) {
        // Registers the view with the SDK for interaction; detachFromView undoes this.
        nativeAd.registerViewForInteraction(adView);
    }

    @Override
    public void detachFromView() {
        nativeAd.unregisterView();
    }

    @Override
    public void displayAndHandleClick(Context context) {
        super.displayAndHandleClick(context);
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDescriptionText() {
        return nativeAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        // The SDK's secondary image is used as the icon.
        return nativeAd.getSecondaryImageUrl();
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
        return nativeAd.getImageUrl();
    }

    @Override
    public String getImpressionTrackingUrl() {
        // Null means the base trackImpression sends no request.
        return null;
    }

    /**
     * Null means the base click handling opens no browser and only logs before notifying the
     * listener.
     */
    @Override
    public String getClickUrl() {
        return null;
    }

    @Override
    public String getCtaText() {
        return null;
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
        return nativeAd.getRating();
    }
}
