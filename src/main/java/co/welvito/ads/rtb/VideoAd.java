/*
 * Video interstitial that parses its ad's VAST markup on load and only allows closing after a skip
 * delay. loadSuccess parses the markup and reports a load failure when it is missing or invalid.
 * Otherwise it picks portrait or landscape from the first media file, then hands on to the
 * superclass. Showing the ad starts a one-shot background timer that calls setCanBeClosed, as do a
 * click and the view's completion and error handlers. The parsed VASTAd reaches VideoAdView and
 * VASTHelper through getVastAd.
 */
package co.welvito.ads.rtb;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import co.welvito.requests.RequestManager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class VideoAd extends InterstitialAd {
    /**
     * Skip delay in seconds, used when the ad's own skip value is zero or negative.
     */
    private static final int SKIP_SECONDS = 5;

    /**
     * worker and future are non-null only while a skip timer is pending; the task clears them
     * before making the ad closable.
     */
    private ScheduledExecutorService worker;
    private ScheduledFuture future;

    public boolean mCanBeClosed = false;

    private int mScreenOrientation;
    private VASTAd mVastAd;

    public VideoAd(Context context, String placementId, String type) {
        super(context, placementId, type);


        // Setting a screen orientation based on physical screen dimensions
        // so robust screen orientation check can be done in case when we can't get media file orientation
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // Base screen orientation on physical dimensions device size
        if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            // Equal width and height also land here, giving landscape.
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * Example: a skip of 8 gives 8 seconds, while 0 or a negative value gives SKIP_SECONDS, 5.
     */
    private int getSkipTime() {
        int skipValue = SKIP_SECONDS;
        if (getAd().getSkip() > 0) {
            skipValue = getAd().getSkip();
        }
        return skipValue;
    }

    @Override
    public void adShow() {
        startSkipTimer();
        super.adShow();
    }

    @Override
    public boolean canBeClosed() {
        return mCanBeClosed;
    }

    @Override
    public void click() {
        // A click makes the ad closable at once, then opens only the first ClickThrough URL, and
        // only when the parsed creative has one.
        setCanBeClosed();
        List<String> videoClicks = mVastAd.creative != null ? mVastAd.creative.videoClicks : null;
        if (videoClicks != null) {
            if (videoClicks.size() > 0) {
                String videoClickUrl = videoClicks.get(0);
                openClickUrl(videoClickUrl);
            }
        }
        super.click();
    }

    @Override
    public Uri.Builder createUriBuilder(Context context) {
        return RequestManager.baseUrlBuilder(context, "ad", 2);
    }

    @Override
    public View createView() {
        return new VideoAdView(getContext(), this);
    }

    @Override
    public int getScreenOrientation() {
        return mScreenOrientation;
    }

    public VASTAd getVastAd() {
        return mVastAd;
    }

    @Override
    public void loadSuccess(int statusCode) {
        VASTParser vastParser = new VASTParser();
        VASTAd vastAd = null;
        if (getAd().getVAST() != null) {
            vastAd = vastParser.parse(getAd().getVAST());
            mVastAd = vastAd;
        }
        else {

            loadFailed("Video ad format error. VAST is null");
            return;
        }

        // Fail when the VAST could not be parsed
        if (vastAd == null) {
            loadFailed("Video ad parsing error. VAST is invalid");
            return;
        } else {
            // Redefine orientation from the first media file's dimensions
            VASTAd.Creative creative = vastAd.creative;
            if (creative != null) {
                // The constructor's screen-based orientation stands unless a creative with at
                // least one media file exists. Example: 1080x1920 gives portrait, while 1280x720
                // or a square file gives landscape.
                if (creative.mediaFiles.size() > 0) {
                    VASTAd.MediaFile mediaFile = mVastAd.creative.mediaFiles.get(0);
                    if (mediaFile.height > mediaFile.width) {
                        mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    } else {
                        mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                }
            }
        }
        // The superclass hears of success only after mVastAd holds a parsed ad.
        super.loadSuccess(statusCode);
    }

    /**
     * The flag is set before the listener is notified, so a listener that calls canBeClosed sees
     * true. This runs on the skip-timer thread as well as from view callbacks.
     */
    public void setCanBeClosed() {
        mCanBeClosed = true;
        if (mOnAdCanBeClosed != null) {
            mOnAdCanBeClosed.onAdCanBeClosed();
        }
    }

    public void startSkipTimer() {
        // At most one timer is pending at a time. A second call while one is pending does nothing;
        // a call after it has fired schedules a fresh one.
        if (worker == null && future == null) {
            worker = Executors.newSingleThreadScheduledExecutor();
            future = worker.schedule(new Runnable() {
                public void run() {
                    // Shuts down its own executor, which lets the running task finish, and then
                    // notifies from this background thread.
                    future = null;
                    worker.shutdown();
                    worker = null;
                    setCanBeClosed();
                }
            }, getSkipTime(), TimeUnit.SECONDS);
        }
    }

    @Override
    public void trackImpression() {
        VASTHelper.trackImpression(getVastAd());
    }
}
