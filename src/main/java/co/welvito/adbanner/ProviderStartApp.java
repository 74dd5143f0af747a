/*
 * Shows StartApp banners in the shared container mBac. init passes GDPR consent to the SDK when it
 * applies, initializes the SDK with the banner size's key and id, turns off its splash and
 * automatic interstitials, and calls loadNextAd. Each loadNextAd builds a new Banner with
 * targeting preferences and this class as listener, and adds it to the container at once. The
 * listener callbacks report success, failure and clicks through the inherited methods. adToView
 * puts the current banner back after a success, and updateProviderSDK hides or shows it by action
 * ordinal.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.init.WelviTo;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.common.model.AdPreferences;

import java.util.HashSet;
import java.util.Set;

public final class ProviderStartApp extends BannerProviderBase implements BannerListener {

    /**
     * Replaced with a new Banner on every loadNextAd; null only before the first load.
     */
    private Banner adView;

    public ProviderStartApp(AdProviderDTO providerDTO) {
        super(providerDTO);
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
        Set<AdSize> supportedSizesSet = new HashSet<AdSize>();
        // Only 320x50 is offered.
        supportedSizesSet.add(AdSize.BANNER_320x50);
        return supportedSizesSet;
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.startapp.android.publish.ads.banner.Banner");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        // Get the BannerSize for the view
        AdProviderDTO.BannerSize bannerSize = getBannerForView();
        WelviToContext welviToContext = WelviTo.getWelviToContextForBanner(mBac.manager);

        if (welviToContext.isGDPRApplicable()) {
            // True only for GDPRUserConsent.CONSENT; the same answer and the current time are
            // recorded for fine location, coarse location and EULA.
            boolean gdprAccept = welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT ? true : false;
            StartAppSDK.setUserConsent(context, "ACCESS_FINE_LOCATION", System.currentTimeMillis(), gdprAccept);
            StartAppSDK.setUserConsent(context, "ACCESS_COARSE_LOCATION", System.currentTimeMillis(), gdprAccept);
            StartAppSDK.setUserConsent(context, "EULA", System.currentTimeMillis(), gdprAccept);
        }

        // The context is cast to Activity, so init throws ClassCastException when given any other
        // kind of context.
        StartAppSDK.init((Activity) context, bannerSize.getAppKey(), bannerSize.getAppId(), false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        // Every init call repeats consent and SDK setup before loading.
        loadNextAd();
    }

    @Override
    public void loadNextAd() {
        // A container that is not attached to a window fails the load at once with an empty reason
        // and builds no banner.
        if (!mBac.isAttachedToWindow()) {
            failLoad("");
            return;
        }
        WelviToContext welviToContext = WelviTo.getWelviToContextForBanner(mBac.manager);

        String age = welviToContext.getTargetingParam("age");
        String keywords = welviToContext.getTargetingParam("keywords");
        String gender = welviToContext.getTargetingParam("gender");
        String latitude = welviToContext.getTargetingParam("latitude");
        String longitude = welviToContext.getTargetingParam("longitude");

        AdPreferences adPreferences = new AdPreferences();

        if (latitude != null) {
            adPreferences.setLatitude(Double.parseDouble(latitude));
        }

        if (longitude != null) {
            adPreferences.setLongitude(Double.parseDouble(longitude));
        }

        // Age is passed as the raw string, while latitude and longitude must parse as doubles or
        // throw.
        if (age != null) {
            adPreferences.setAge(age);
        }

        if (keywords != null) {
            adPreferences.setKeywords(keywords);
        }

        // Only male and female set a gender; any other value leaves the preference unset.
        if (gender != null && gender.equals("male")) {
            adPreferences.setGender(SDKAdPreferences.Gender.MALE);
        } else if (gender != null && gender.equals("female")) {
            adPreferences.setGender(SDKAdPreferences.Gender.FEMALE);
        }

        // The banner is built on the activity held by the targeting context, not on the
        // container's context.
        adView = new Banner(welviToContext.getActivity(), adPreferences, this);

        // Width and height are copied from the container's own layout params, so a value such as
        // MATCH_PARENT (-1) carries over unchanged; the banner is centered.
        int width = mBac.getLayoutParams().width;
        int height = mBac.getLayoutParams().height;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, Gravity.CENTER);
        mBac.addView(adView, params);
        // Asks the container to redraw with its new child.
        mBac.invalidate();
    }

    @Override
    public void adToView() {
        // loadSuccess empties the container, so the banner that loadNextAd added goes in again.
        if (adView != null) {
            mBac.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onReceiveAd(View arg0) {
        loadSuccess();
    }

    @Override
    public void onFailedToReceiveAd(View arg0) {
        // The failure callback carries no reason text, so an empty string is reported.
        failLoad("");
    }

    @Override
    public void onImpression(View arg0) {

    }

    @Override
    public void onClick(View arg0) {
        click();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        if (adView == null) {
            return;
        }
        // Actions are matched by ordinal: 0 hides the banner, 1 shows it, and any other ordinal
        // does nothing, so reordering ProviderUpdateAction changes which call runs.
        switch (action.ordinal()) {
            case 0:
                adView.hideBanner();
                break;
            case 1:
                adView.showBanner();
                break;
        }
    }
}
