/*
 * Base class for one loaded native ad from any network. Subclasses supply the creative fields
 * through the abstract getters, and the shared code uses them for impression tracking, click
 * handling and expiry. A click goes through displayAndHandleClick, which opens getClickUrl in an
 * external activity and then tells the registered click listener. setExpiredDate records the
 * deadline that isExpired reads. It also schedules a task on a scheduler shared by all ads, and
 * that task later posts onAdExpired to the main thread.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import co.welvito.logger.AdsATALog;
import co.welvito.requests.AsyncHttpRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class NativeAd {

    /**
     * Receives clicks; NativeAdProvider implements it to relay a click to its own listener.
     */
    public interface OnAdClickListener {
        void onAdClick();
    }

    /**
     * Called on the main thread once the expiry delay has passed, with the expired ad as the
     * argument.
     */
    public interface OnAdExpiredListener {
        void onAdExpired(NativeAd nativeAd);
    }

    public Context context;

    private OnAdClickListener onAdClickListener;
    /**
     * Null means isExpired always reports false.
     */
    private Date expiredDate;
    private OnAdExpiredListener onAdExpiredListener;
    /**
     * Pending expiry task; it is cancelled and replaced whenever a different date is set.
     */
    private ScheduledFuture expiredFuture;
    private static final ScheduledExecutorService expiryScheduler =
            Executors.newSingleThreadScheduledExecutor();
    public Date timeStamp;

    public NativeAd(Context context) {
        this.context = context;
        // Creation time, shown in toString and separate from the expiry date.
        timeStamp = Calendar.getInstance().getTime();
    }

    /**
     * Sends a request to getImpressionTrackingUrl and ignores both the response and any error; a
     * null URL sends nothing. Subclasses can set the URL before calling this, as SmaatoNativeAd
     * does once for each tracker.
     */
    public void trackImpression() {
        String trackingUrl = getImpressionTrackingUrl();
        if (trackingUrl != null) {
            AsyncHttpRequest.executeRequest(trackingUrl, new AsyncHttpRequest.ResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String response) {

                }

                @Override
                public void onError(int statusCode, String response, String errorString) {

                }
            });
        }
    }

    // this method must be overriden for providers that supports display ads on view
    public void attachToView(NativeAdView adView) {

    }

    public void detachFromView() {

    }

    /**
     * The browser opens first and the listener is told after it; when there is no click URL, only
     * a log line is written, but the listener still fires.
     */
    public void displayAndHandleClick(Context context) {
        openInExternalBrowser(context);
        if (onAdClickListener != null) {
            onAdClickListener.onAdClick();
        }
    }

    public abstract String getTitle();
    public abstract String getDescriptionText();
    public abstract String getIconUrl();
    public abstract float getIconWidth();
    public abstract float getIconHeight();
    public abstract String getImageUrl();
    public abstract  String getImpressionTrackingUrl();
    public abstract String getClickUrl();
    public abstract String getCtaText();
    public abstract float getImageWidth();
    public abstract float getImageHeight();
    public abstract float getStarRaiting();

    public Date getTimeStamp() {
        return timeStamp;
    }

    public boolean isVideo() {
        return false;
    }

    /**
     * The test is strictly before now, so an ad whose deadline equals the current instant still
     * counts as live.
     */
    public boolean isExpired() {
        if (expiredDate == null) {
            return false;
        }

        final Date now = new Date();
        return expiredDate.before(now);
    }

    public void openInExternalBrowser(Context context) {
        if (getClickUrl() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickUrl()));
            // Starting an activity from a Context that is not an Activity needs a new task, and
            // the context passed in may be any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            AdsATALog.i("#WelviToNative: Can't display ad. Click URL is empty");
        }
    }

    public void setExpiredDate(Date date) {
        // When the date has not changed, the existing scheduled task is kept rather than
        // rescheduled.
        if (expiredDate != null && expiredDate.equals(date)) {
            return;
        }

        expiredDate = date;

        if (expiredFuture != null) {
            // Passing false lets a callback that is already running finish; only a pending one is
            // dropped.
            expiredFuture.cancel(false);
            expiredFuture = null;
        }

        long now = new Date().getTime();
        long delay = expiredDate.getTime() - now;
        // Integer division turns milliseconds into whole seconds and drops the fraction, e.g. a
        // deadline 239,900 ms away gives 239 s, so the task runs up to a second early. A deadline
        // already past gives zero or a negative delay, and the scheduler runs the task at once.
        int delaySeconds = Math.round(delay / 1000);

        // Captured so that the inner runnable can pass this ad to the listener.
        final NativeAd self = this;

        // All ads share one single-thread scheduler.
        expiredFuture = expiryScheduler
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the task runs, so one set after setExpiredDate
                        // still gets the event; if none is set by then, nothing is posted.
                        if (onAdExpiredListener != null) {
                            // The task runs on the scheduler thread, and posting to the main
                            // looper moves the callback onto the main thread.
                            new Handler(context.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    onAdExpiredListener.onAdExpired(self);
                                }
                            });
                        }
                    }
                }, delaySeconds, TimeUnit.SECONDS);
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.onAdClickListener = listener;
    }

    public void setOnAdExpiredListener(OnAdExpiredListener listener) {
        onAdExpiredListener = listener;
    }

    @Override
    public String toString() {
        // Calls every abstract getter, so the dump shows the subclass's current values one per
        // line.
        return super.toString() + "\n" +
                "Title:                 " + getTitle() + "\n" +
                "DescriptionText:       " + getDescriptionText() + "\n" +
                "IconUrl:               " + getIconUrl() + "\n" +
                "IconWidth:             " + getIconWidth() + "\n" +
                "IconHeight:            " + getIconHeight() + "\n" +
                "ImageUrl:              " + getImageUrl() + "\n" +
                "ImageWidth:            " + getImageWidth() + "\n" +
                "ImageHeight:           " + getImageHeight() + "\n" +
                "CtaText:               " + getCtaText() + "\n" +
                "ClickUrl:              " + getClickUrl() + "\n" +
                "ImpressionTrackingUrl: " + getImpressionTrackingUrl() + "\n" +
                "StarRaiting:           " + getStarRaiting() + "\n" +
                "TimeStamp:             " + getTimeStamp() + "\n";
    }
}
