/*
 * Hosts a single banner view supplied by ad providers and drives its reload timer and lifecycle.
 * The constructors create the banner manager bound to this container, a default 320x50 size and a
 * single-thread scheduler, and bind the context, which must be an Activity, for banner use.
 * Attaching to a window, or start(), calls attach() once: it registers the manager for the
 * provider priority list and, if auto refresh is on, arms the timer. refreshAd() schedules a
 * one-shot task that posts loadNextAd() to the main thread and schedules the next run, until pause
 * or disabling stops the chain. View changes are posted to the main looper, and notify* callbacks
 * reach the listener on the UI thread.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.welvito.common.WelviToContext;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.Utilities;
import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A LinearLayout that holds at most one provider banner view. It owns the WelviToBanner and the
 * auto-refresh timer.
 */
public final class BannerAdContainer extends LinearLayout {
    /**
     * Built with this container so the manager can call back into the notify* methods, read its
     * context and child count, and hand it to provider SDKs as their host.
     */
    public WelviToBanner manager;

    private BannerListener bannerListener;

    private AdSize adSize;
    private boolean isAutoRefreshAd;
    /**
     * setRefreshInterval keeps this at 0, meaning auto refresh off, or within 25..120.
     */
    private int refreshInterval; // in seconds

    private ScheduledExecutorService worker;
    /**
     * Volatile because the timer task reads and cancels it on the scheduler thread while callers
     * replace it.
     */
    private volatile ScheduledFuture future;

    private boolean isStarted;
    /**
     * Read by the timer task on the scheduler thread, so writes from pause(), resume() and detach
     * must be visible there.
     */
    private volatile boolean isPause;

    /**
     * The code-built container always starts at 320x50; use setSize to change it.
     */
    public BannerAdContainer(Context context) {
        super(context);

        manager = new WelviToBanner(this);
        adSize = AdSize.BANNER_320x50;
        worker = Executors.newSingleThreadScheduledExecutor();
        isStarted = false;
        isPause = false;
        isAutoRefreshAd = false;
        refreshInterval = 0;

        createBanner(context);
    }

    public BannerAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        manager = new WelviToBanner(this);
        AdSize defaultSize = AdSize.BANNER_320x50;
        adSize = defaultSize;
        worker = Executors.newSingleThreadScheduledExecutor();
        isStarted = false;
        isPause = false;
        isAutoRefreshAd = false;
        refreshInterval = 0;

        // Read with a null namespace, so the XML attribute is written unprefixed; an unknown value
        // keeps the 320x50 default.
        String strValue = attrs.getAttributeValue(null, "adSize");
        if (strValue != null) {
            switch (strValue) {
                case "BANNER_300x250":
                    adSize = AdSize.BANNER_300x250;
                    break;

                case "BANNER_300x50":
                    adSize = AdSize.BANNER_300x50;
                    break;

                case "BANNER_320x50":
                    adSize = defaultSize;
                    break;

                case "BANNER_728x90":
                    adSize = AdSize.BANNER_728x90;
                    break;

                default:
                    break;
            }
        }

        createBanner(context);
    }

    /**
     * Guarded by isStarted, so a later window attach or start() does not register the manager a
     * second time.
     */
    private void attach() {
        if (isStarted) return;

        isStarted = true;
        manager.attach();

        if (isAutoRefreshAd) {
            refreshAd();
        }
    }

    /**
     * Matches by equals on view tags; a null tag never matches, so an untagged view is always
     * treated as new.
     */
    private boolean containView(Object tag) {
        if (tag == null) {
            return false;
        }

        boolean result = false;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            Object curTag = getChildAt(i).getTag();
            if (curTag != null && curTag.equals(tag)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Casts the context to Activity, so a container built with any other context fails here with
     * ClassCastException.
     */
    private void createBanner(Context context) {
        WelviToContext welviToContext = WelviTo.getWelviToContextForBanner(manager);
        welviToContext.setContext((Activity) context);

        setGravity(Gravity.CENTER);
    }

    private void detachBanner() {
        try {
            // Set before cancelling so a timer task already running sees the pause and stops
            // rescheduling.
            isPause = true;
            if (future != null) {
                future.cancel(true);
                future = null;
            }

            if (worker != null) {
                // The worker is shut down and nulled; refreshAd() creates a new one if the timer
                // is armed again.
                worker.shutdown();
                worker = null;
            }
            AdsATALog.i("#BANNER AD CONTAINER detached!");
        } catch (Exception ex) {
            AdsATALog.i("#BANNER AD CONTAINER detached error: " + ex.getMessage());
        }
    }

    private boolean isEnableAutoRefreshAd() {
        return isAutoRefreshAd;
    }

    /**
     * Cancels without interrupt so a run in progress can finish, then schedules one run after
     * refreshInterval seconds. Each run calls refreshAd() again, giving fixed-delay repetition:
     * with 30, reloads happen about every 30 s. With 0 the task runs at once, finds auto refresh
     * off and stops.
     */
    private void refreshAd() {
        if (future != null) {
            future.cancel(false);
        }

        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor();
        }

        final Runnable repeat = new Runnable() {
            @Override
            public void run() {
                // Checked at run time, so pause() or disabling ends the chain without needing a
                // cancel from the caller.
                if (!isAutoRefreshAd || isPause) {
                    ScheduledFuture current = future;
                    if (current != null) {
                        current.cancel(false);
                    }
                    return;
                }

                loadNextAd();
                AdsATALog.i(String.format("#BANNER AD CONTAINER =refreshInterval=(%d sec.) RELOAD %d",
                        refreshInterval, Thread.currentThread().getId()));

                // Runs on the scheduler thread and replaces future with the next run.
                refreshAd();
            }
        };
        future = worker.schedule(repeat, refreshInterval, TimeUnit.SECONDS);
    }

    private void setEnableAutoRefreshAd(boolean isAutoRefreshAd) {
        this.isAutoRefreshAd = isAutoRefreshAd;
        // Container-driven refresh and the providers' own refresh are exclusive: turning one on
        // turns the other off.
        manager.setAutoRefreshProvidersSDK(!isAutoRefreshAd);
        if (isAutoRefreshAd) {
            refreshAd();
        }
    }

    @Override
    public void addView(final View child, final ViewGroup.LayoutParams params) {
        // Posted to the main looper so callers on any thread are safe for the view tree; the add
        // happens later, not on return.
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (child == null) {
                    AdsATALog.i("#WARNING: BannerAdContainer.addView() Banner view empty!");
                    return;
                }

                // A view already in this container is removed here too, so containView then misses
                // it and it is re-added; only another child with an equal tag blocks the add.
                if (child.getParent() != null) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }

                if (!containView(child.getTag())) {
                    // Clearing first keeps at most one banner child.
                    BannerAdContainer.super.removeAllViews();

                    // New banner tag
                    child.setTag(child.hashCode());

                    BannerAdContainer.super.addView(child, params);
                }

                BannerAdContainer.this.invalidate();
            }
        });
    }

    public void destroy() {
        // Providers get DESTROY before the manager cancels its own timers and unregisters its
        // listener.
        manager.updateProvidersSDK(ProviderUpdateAction.DESTROY, (Activity) getContext());
        manager.destroy();
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public AdSize getSize() {
        return adSize;
    }

    public void loadNextAd() {
        // Posted because the refresh timer calls this from its scheduler thread.
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.loadNextAd();
            }
        });
    }

    public void notifyBannerClicked() {
        final Activity activity = (Activity) getContext();
        if ((bannerListener != null) && (activity != null)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    bannerListener.onBannerClicked();
                }
            });
        }

        // A click also requests a new ad, even when no listener is set.
        loadNextAd();
    }

    public void notifyBannerFailedToLoad(final String providerName) {
        Utilities.checkActivityLifeCycleSync();
        final Activity activity = (Activity) getContext();
        if ((bannerListener != null) && (activity != null)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    bannerListener.onBannerFailedToLoadProvider(providerName);
                }
            });
        }
    }

    public void notifyBannerFailedToLoad() {
        Utilities.checkActivityLifeCycleSync();
        final Activity activity = (Activity) getContext();
        if ((bannerListener != null) && (activity != null)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    bannerListener.onBannerFailedToLoad();
                }
            });
        }
    }

    public void notifyBannerLoad() {
        Utilities.checkActivityLifeCycleSync();
        final Activity activity = (Activity) getContext();
        if ((bannerListener != null) && (activity != null)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    bannerListener.onBannerLoad();
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attach();
    }

    @Override
    public void onDetachedFromWindow() {
        // The timer is stopped before the view leaves the window.
        detachBanner();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stops the timer at its next run and makes the manager cancel its init and retry timers.
     */
    public void pause() {
        isPause = true;
        this.manager.updateProvidersSDK(ProviderUpdateAction.PAUSE, (Activity) getContext());
    }

    @Override
    public void removeAllViews() {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerAdContainer.super.removeAllViews();
            }
        });
    }

    public void resume() {
        this.manager.updateProvidersSDK(ProviderUpdateAction.RESUME, (Activity) getContext());
        // Cleared before refreshAd() so the run it schedules is not dropped as paused.
        isPause = false;

        refreshAd();
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Clamps nonzero values into 25..120 and enables auto refresh only when the result is
     * positive. Examples: 10 and -5 become 25 (both enabling refresh), 200 becomes 120, 0
     * disables. The warning logs the requested value, not the stored one.
     */
    public void setRefreshInterval(int refreshInterval) { //Seconds
        if (refreshInterval == 0) {
            this.refreshInterval = refreshInterval;
        } else if ((refreshInterval >= 25) && (refreshInterval <= 120)) {
            this.refreshInterval = refreshInterval;
        } else {
            this.refreshInterval = (refreshInterval < 25) ? 25 : 120;
            AdsATALog.i(String.format("#WARNING: Please set refreshInterval between 25 and 120 sec. Current value is set to %d sec.", refreshInterval));
        }

        setEnableAutoRefreshAd((this.refreshInterval <= 0) ? false : true);
    }

    /**
     * Only stores the size; no banner is reloaded.
     */
    public void setSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void start() {
        // Posts attach() to the main thread, so it takes effect after the current message.
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                attach();
            }
        });
    }
}
