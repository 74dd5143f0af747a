/*
 * An interstitial ad that requests a fixed 320x480 creative of a chosen type and forwards its
 * lifecycle to an InterstitialAdEventListener. RTBAd performs the request with the builder from
 * createUriBuilder and reports back through loadSuccess or loadFailed. show then starts
 * AdActivity, where HtmlAdView renders the ad and calls adShow and click.
 */
package co.welvito.ads.rtb;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import co.welvito.requests.RequestManager;

public class InterstitialAd extends RTBAd {
    public InterstitialAdEventListener mInterstitialAdEventListener;
    /**
     * Recomputed on each createUriBuilder call from the display's current shape; portrait until
     * then.
     */
    private int mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public interface OnAdCanBeClosed {
        void onAdCanBeClosed();
    }

    public OnAdCanBeClosed mOnAdCanBeClosed;

    private boolean isShown = false;

    public InterstitialAd(Context context, String publisherId, String adKey) {
        super(context, publisherId, adKey);
    }

    /**
     * Passed as the ad type in the request URL; defaults to "image" in the three-argument
     * constructor.
     */
    private String adType = "image";

    public InterstitialAd(Context context, String publisherId, String adKey, String adType) {
        super(context, publisherId, adKey);
        this.adType = adType;
    }

    /**
     * Always true here, so callers can close this ad at any time.
     */
    public boolean canBeClosed() {
        return true;
    }

    @Override
    public void trackImpression() {

    }

    /**
     * Set by HtmlAdView once it starts loading the creative, so isShown reports whether the ad has
     * been displayed.
     */
    public void adShow() {
        isShown = true;
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdShow();
        }
    }
    @Override
    public void click() {
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClick();
        }
    }
    public void close() {
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClose();
        }
    }

    @Override
    public Uri.Builder createUriBuilder(Context context) {
        // Orientation is landscape when height is not greater than width, so a square display
        // counts as landscape.
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        final float density = context.getResources().getDisplayMetrics().density;


        if (dm.heightPixels > dm.widthPixels) {
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        // The size sent is always 320 by 480, whatever the screen measures.
        Uri.Builder builder = RequestManager.baseUrlBuilder(context, "ad", adType);
        builder.appendQueryParameter("w", "320");
        builder.appendQueryParameter("h", "480");
        return builder;
    }

    public View createView() {
        return new HtmlAdView(getContext(), this);
    }

    public int getScreenOrientation() {
        return mScreenOrientation;
    }

    public boolean isShown() {
        return isShown;
    }

    @Override
    public void loadFailed(String reason) {
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdLoadFailure(reason);
        }
    }

    @Override
    public void loadSuccess(int rType) {
        // An image or interstitial format with no HTML has nothing to render, so it becomes a load
        // failure. Other formats pass through even without HTML.
        if (getAd().getHTML() == null && (getAd().getFormat().equals("image") || getAd().getFormat().equals("interstitial"))) {
            loadFailed("Interstitial ad format error. Content is empty");
            return;
        }
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdLoadSuccess(rType);
        }
    }


    public void setInterstitialAdEventListener(InterstitialAdEventListener interstitialAdEventListener) {
        mInterstitialAdEventListener = interstitialAdEventListener;
    }

    public void setOnAdCanBeClosed(OnAdCanBeClosed onAdCanBeClosed) {
        mOnAdCanBeClosed = onAdCanBeClosed;
    }

    /**
     * Both a not-ready ad and a missing context report onAdShowFailed instead of throwing, so the
     * listener always hears back from a show attempt.
     */
    public void show() {
        if (!isReadyToShow()) {
            showFailed();
            return;
        }

        Context context = getContext();
        if (context == null) {
            showFailed();
            return;
        }

        AdActivity.startActivity(context, this);
    }

    public void showFailed() {
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdShowFailed();
        }
    }
}
