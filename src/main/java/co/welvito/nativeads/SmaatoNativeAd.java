/*
 * Wraps a Smaato BannerNativeAd as a NativeAd, mapping its title, description, images, click URL
 * and call-to-action text. It returns 0 for the icon size, the image size and the rating. The ad
 * expires four minutes after construction through the base class scheduler. Impression tracking
 * sends one request for each tracker URL the ad carries.
 */
package co.welvito.nativeads;

import android.content.Context;

import com.smaato.soma.internal.nativead.BannerNativeAd;

import java.util.Calendar;
import java.util.Date;

public final class SmaatoNativeAd extends NativeAd {

    /**
     * The lifetime is counted from construction, e.g. an ad built at time t expires at t plus 4
     * minutes.
     */
    private static final int EXPIRED_TIME_MINUTES = 4;
    private BannerNativeAd providerAd;
    private String impressionTrackingUrl;

    public SmaatoNativeAd(Context context, BannerNativeAd providerAd) {
        super(context);

        this.providerAd = providerAd;

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, EXPIRED_TIME_MINUTES);
        Date expiredDate = calendar.getTime();

        // Schedules the expiry task right away; onAdExpired fires only if a listener is set by the
        // time the task runs.
        setExpiredDate(expiredDate);
    }

    @Override
    public String getTitle() {
        return providerAd.getDefaultTitle();
    }

    @Override
    public String getDescriptionText() {
        return providerAd.getDescriptionText();
    }

    @Override
    public String getIconUrl() {
        return providerAd.getDefaultIconImageUrl();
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
        return providerAd.getDefaultMainImageUrl();
    }

    @Override
    public String getImpressionTrackingUrl() {
        // Null until trackImpression runs; afterwards it holds the last tracker URL.
        return impressionTrackingUrl;
    }

    @Override
    public void trackImpression() {
        // Each tracker is stored in impressionTrackingUrl before the base call reads it back
        // through getImpressionTrackingUrl, so one request goes out for each tracker.
        for (String impressionUrl : providerAd.getImpressionTrackers()) {
            impressionTrackingUrl = impressionUrl;
            super.trackImpression();
        }
    }

    @Override
    public String getClickUrl() {
        return providerAd.getClickToActionUrl();
    }

    @Override
    public String getCtaText() {
        return providerAd.getClickToActionText();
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
