/*
 * Adapts a myTarget native ad to the package's NativeAd interface, reading texts, image URLs,
 * sizes and rating from the ad's banner. Click and impression URLs are always null. attachToView
 * puts a new MediaAdView into the NativeAdView's media layout, loads the banner image into it and
 * registers the whole view as clickable with the SDK. detachFromView undoes these steps and does
 * nothing when no view is attached.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.my.target.nativeads.views.MediaAdView;

import java.util.ArrayList;
import java.util.List;

public final class MyTargetNativeAd extends NativeAd {
    private MediaAdView mediaAdView;
    private NativeAdView view;
    private com.my.target.nativeads.NativeAd providerAd;

    public MyTargetNativeAd(Context context, com.my.target.nativeads.NativeAd providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    public String getTitle() {
        return this.providerAd.getBanner().getTitle();
    }

    public String getImageUrl() {
        return this.providerAd.getBanner().getImage().getUrl();
    }

    public String getDescriptionText() {
        return this.providerAd.getBanner().getDescription();
    }

    public String getIconUrl() {
        return this.providerAd.getBanner().getIcon().getUrl();
    }

    public String getCtaText() {
        return this.providerAd.getBanner().getCtaText();
    }

    public String getClickUrl() {
        return null;
    }

    public String getImpressionTrackingUrl() {
        return null;
    }

    public float getIconWidth() {
        // Banner icon and image sizes are converted to float for the NativeAd interface.
        return (float) this.providerAd.getBanner().getIcon().getWidth();
    }

    public float getIconHeight() {
        return (float) this.providerAd.getBanner().getIcon().getHeight();
    }

    public float getImageWidth() {
        return (float) this.providerAd.getBanner().getImage().getWidth();
    }

    public float getImageHeight() {
        return (float) this.providerAd.getBanner().getImage().getHeight();
    }

    public float getStarRaiting() {
        return this.providerAd.getBanner().getRating();
    }

    /**
     * Each call creates a new MediaAdView and detach removes only the latest, so every attach
     * should be paired with a detach before the next.
     */
    public void attachToView(NativeAdView nativeAdView) {
        this.view = nativeAdView;
        this.mediaAdView = new MediaAdView(this.context);
        this.view.getMediaLayout().addView(this.mediaAdView, new FrameLayout.LayoutParams(-1, -1));
        com.my.target.nativeads.NativeAd.loadImageToView(this.providerAd.getBanner().getImage(), this.mediaAdView.getImageView());
        List<View> clickableViews = new ArrayList<>();
        // Only the root NativeAdView is registered, so a tap anywhere inside it counts as a click.
        clickableViews.add(nativeAdView);
        this.providerAd.registerView(this.view, clickableViews);
    }

    public void detachFromView() {
        if (this.view != null) {
            // The SDK view is unregistered even when no MediaAdView was created.
            if (this.mediaAdView != null) {
                this.view.getMediaLayout().removeView(this.mediaAdView);
            }
            this.providerAd.unregisterView();
            this.view = null;
        }
    }
}
