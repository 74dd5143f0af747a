/*
 * Loads one native ad from Smaato for a publisher and ad space taken from the provider record, and
 * wraps it in a SmaatoNativeAd. loadAd checks both ids, creates an SDK ad, sets the ids and any
 * targeting values from the WelviTo context, and starts an asynchronous plain native load with
 * this object as listener. The SDK answers through onAdResponse or onError, and both clear the
 * stored request. This adapter reports itself as RTB.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;

import com.smaato.soma.ErrorCode;
import com.smaato.soma.internal.nativead.BannerNativeAd;
import com.smaato.soma.internal.requests.settings.UserSettings;

public final class SmaatoNativeAdProvider extends NativeAdProvider implements com.smaato.soma.nativead.NativeAd.NativeAdListener {

    private String publisherId;
    private String spaceId;
    private com.smaato.soma.nativead.NativeAd nativeAd;

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.smaato.soma.nativead.NativeAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public SmaatoNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);
        // The app id holds the publisher id and the app key holds the ad space id; loadAd parses
        // both as long, e.g. "1100000000" becomes 1100000000L.
        publisherId = provider.getAppId();
        spaceId = provider.getAppKey();
    }

    @Override
    public void loadAd(int limit) {
        // Either id being null or empty fails at once, before the SDK is touched.
        if (publisherId == null || publisherId.length() == 0 || spaceId == null || spaceId.length() == 0) {
            onAdLoadListener.onLoadAdFailed("Smaato native load fail. PUBLISHER_ID or SPACE_ID is empty", this);
            return;
        }

        // No in-flight check is made here, so a new load replaces the stored reference.
        nativeAd = new com.smaato.soma.nativead.NativeAd(context);
        nativeAd.getAdSettings().setPublisherId(Long.parseLong(publisherId));
        nativeAd.getAdSettings().setAdspaceId(Long.parseLong(spaceId));

        WelviToContext aContext = nativeAdsManager.getWelviToContext();

        String age = aContext.getTargetingParam("age");
        String interests = aContext.getTargetingParam("interests");
        String keywords = aContext.getTargetingParam("keywords");
        String gender = aContext.getTargetingParam("gender");
        String latitude = aContext.getTargetingParam("latitude");
        String longitude = aContext.getTargetingParam("longitude");

        // Each targeting value is applied only when the context supplies it, and numeric values
        // are parsed from their strings.
        if (age != null) {
            nativeAd.getUserSettings().setAge(Integer.parseInt(age));
        }

        if (latitude != null) {
            nativeAd.getUserSettings().setLatitude(Double.parseDouble(latitude));
        }

        if (longitude != null) {
            nativeAd.getUserSettings().setLongitude(Double.parseDouble(longitude));
        }

        // Any gender string other than exactly "male" or "female" leaves gender unset.
        if (gender != null && gender.equals("male")) {
            nativeAd.getUserSettings().setUserGender(UserSettings.Gender.MALE);
        } else if (gender != null && gender.equals("female")) {
            nativeAd.getUserSettings().setUserGender(UserSettings.Gender.FEMALE);
        }

        if (interests != null) {
            // The interests value is passed as the search query.
            nativeAd.getUserSettings().setSearchQuery(interests);
        }

        if (keywords != null) {
            nativeAd.getUserSettings().setKeywordList(keywords);
        }

        // The result arrives through onAdResponse or onError below.
        nativeAd.asyncLoadPlainNativeAd(true, true, true, true, this);
    }

    @Override
    public void onAdResponse(BannerNativeAd bannerNativeAd) {
        adLoadSuccess(getAds(new SmaatoNativeAd(context, bannerNativeAd)));
        nativeAd = null;
    }

    @Override
    public void onError(ErrorCode errorCode, String error) {
        String message = "Smaato: " + error;

        // The no-fill code replaces the SDK text with "No Fill"; any other error keeps the text
        // with a prefix, e.g. error X becomes "Smaato: X".
        if (errorCode == ErrorCode.NO_AD_AVAILABLE) {
            message = "No Fill";
        }

        onAdLoadListener.onLoadAdFailed(message, this);
        this.nativeAd = null;
    }

    @Override
    public boolean isRTB() {
        // Overrides the base default of false.
        return true;
    }
}
