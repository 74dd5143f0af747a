/*
 * Adapts a MoPub native ad to the package's NativeAd interface. Each text getter checks whether
 * the wrapped base ad is the static or the video variant and reads the field from it. Any other
 * variant gives null, and sizes and rating are always zero. For video ads, the frame given to
 * setMediaLayout is put into the NativeAdView's media layout on attach and removed on detach, so
 * setMediaLayout must come first. Clicks and impressions go to MoPub only for static ads with a
 * view attached.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.VideoNativeAd;

public class MoPubNativeAd extends NativeAd {
    /**
     * The container the provider built around MoPub's MediaLayout; it is only added to a view for
     * video ads.
     */
    private FrameLayout mediaLayout;
    /**
     * Non-null between attachToView and detachFromView; click and impression forwarding check it.
     */
    private NativeAdView nativeAdView;
    private com.mopub.nativeads.NativeAd nativeAd;

    public MoPubNativeAd(Context context, com.mopub.nativeads.NativeAd ad) {
        super(context);
        this.nativeAd = ad;
    }

    public void displayAndHandleClick(Context context) {
        // MoPub's click handling needs the attached view and applies only to static ads; the base
        // class handling runs whatever the ad type or attachment state.
        if ((this.nativeAd.getBaseNativeAd() instanceof StaticNativeAd) && this.nativeAdView != null) {
            ((StaticNativeAd) this.nativeAd.getBaseNativeAd()).handleClick(this.nativeAdView);
        }
        super.displayAndHandleClick(context);
    }

    public void attachToView(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
        if (isVideo()) {
            // -1 for width and height is MATCH_PARENT, so the video frame fills the media area.
            this.nativeAdView.getMediaLayout().addView(this.mediaLayout, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public void detachFromView() {
        // For video ads this reads nativeAdView without a null check, so detach must follow a
        // matching attach.
        if (isVideo()) {
            this.nativeAdView.getMediaLayout().removeView(this.mediaLayout);
        }
        this.nativeAdView = null;
    }

    public String getImageUrl() {
        // Static is checked before video here and in the other getters; an ad of neither type
        // gives null.
        if (this.nativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
            return ((StaticNativeAd) this.nativeAd.getBaseNativeAd()).getMainImageUrl();
        }
        if (this.nativeAd.getBaseNativeAd() instanceof VideoNativeAd) {
            return ((VideoNativeAd) this.nativeAd.getBaseNativeAd()).getMainImageUrl();
        }
        return null;
    }

    public String getTitle() {
        if (this.nativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
            return ((StaticNativeAd) this.nativeAd.getBaseNativeAd()).getTitle();
        }
        if (this.nativeAd.getBaseNativeAd() instanceof VideoNativeAd) {
            return ((VideoNativeAd) this.nativeAd.getBaseNativeAd()).getTitle();
        }
        return null;
    }

    public String getDescriptionText() {
        if (this.nativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
            return ((StaticNativeAd) this.nativeAd.getBaseNativeAd()).getText();
        }
        if (this.nativeAd.getBaseNativeAd() instanceof VideoNativeAd) {
            return ((VideoNativeAd) this.nativeAd.getBaseNativeAd()).getText();
        }
        return null;
    }

    public String getIconUrl() {
        if (this.nativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
            return ((StaticNativeAd) this.nativeAd.getBaseNativeAd()).getIconImageUrl();
        }
        if (this.nativeAd.getBaseNativeAd() instanceof VideoNativeAd) {
            return ((VideoNativeAd) this.nativeAd.getBaseNativeAd()).getIconImageUrl();
        }
        return null;
    }

    public String getCtaText() {
        if (this.nativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
            return ((StaticNativeAd) this.nativeAd.getBaseNativeAd()).getCallToAction();
        }
        if (this.nativeAd.getBaseNativeAd() instanceof VideoNativeAd) {
            return ((VideoNativeAd) this.nativeAd.getBaseNativeAd()).getCallToAction();
        }
        return null;
    }

    public String getClickUrl() {
        if (this.nativeAd.getBaseNativeAd() instanceof StaticNativeAd) {
            return ((StaticNativeAd) this.nativeAd.getBaseNativeAd()).getClickDestinationUrl();
        }
        if (this.nativeAd.getBaseNativeAd() instanceof VideoNativeAd) {
            return ((VideoNativeAd) this.nativeAd.getBaseNativeAd()).getClickDestinationUrl();
        }
        return null;
    }

    public String getImpressionTrackingUrl() {
        return null;
    }

    /**
     * MoPub dimensions are not read, so all sizes and the rating report 0.
     */
    public float getIconWidth() {
        return 0.0f;
    }

    public float getIconHeight() {
        return 0.0f;
    }

    public float getImageWidth() {
        return 0.0f;
    }

    public float getImageHeight() {
        return 0.0f;
    }

    public float getStarRaiting() {
        return 0.0f;
    }

    /**
     * Decides both whether the media frame is attached and which getter branch reads the fields.
     */
    public boolean isVideo() {
        return this.nativeAd.getBaseNativeAd() instanceof VideoNativeAd;
    }

    public void setMediaLayout(FrameLayout mediaLayout) {
        this.mediaLayout = mediaLayout;
    }

    /**
     * Impressions are recorded only for static ads with an attached view; for video ads or when
     * detached this does nothing.
     */
    public void trackImpression() {
        if ((this.nativeAd.getBaseNativeAd() instanceof StaticNativeAd) && this.nativeAdView != null) {
            ((StaticNativeAd) this.nativeAd.getBaseNativeAd()).recordImpression(this.nativeAdView);
        }
    }
}
