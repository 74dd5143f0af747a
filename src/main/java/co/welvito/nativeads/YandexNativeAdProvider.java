/*
 * Loads one Yandex native ad for the manager and reports the outcome to the load listener. The
 * constructor only stores the DTO's app key as the API key and its app id as the block id; loadAd
 * checks them. loadAd also refuses a second request while one is pending, builds an AdRequest from
 * the interests and location targeting values, and starts a NativeAdLoader with this object as its
 * listener. Whichever callback arrives reports the result, wrapping a loaded ad in YandexNativeAd,
 * and clears the loader so another load can start.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;

public class YandexNativeAdProvider extends NativeAdProvider implements NativeAdLoader.OnLoadListener {

    private String mApiKey;
    private String mBlockId;
    /**
     * Non-null only while a request is pending; both callbacks reset it.
     */
    private NativeAdLoader mNativeAdLoader = null;

    public YandexNativeAdProvider(Context context, Integer weight, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener listener) {
        super(context, weight, provider, nativeAdsManager, listener);
        mApiKey = provider.getAppKey();
        mBlockId = provider.getAppId();
    }

    public static boolean isProviderInstalled(){
        try {
            Class.forName("com.yandex.mobile.ads.MobileAds");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(int nativeAdsCnt) {
        // Missing keys are reported when loading starts, not at construction.
        if (mApiKey == null || mApiKey.length() == 0 || mBlockId == null || mBlockId.length() == 0) {
            super.onAdLoadListener.onLoadAdFailed("Yandex native load fail. API_KEY or BLOCK_ID is empty",this);
            return;
        }
        if (mNativeAdLoader != null) {
            super.onAdLoadListener.onLoadAdFailed("Yandex is already instantiated",this);
            return;
        }

        WelviToContext welviToContext = nativeAdsManager.getWelviToContext();
        String interests = welviToContext.getTargetingParam("interests");
        String locationLatitude = welviToContext.getTargetingParam("latitude");
        String locationLongitude = welviToContext.getTargetingParam("longitude");

        final AdRequest.Builder builder = new AdRequest.Builder();
        if(interests != null){
            builder.withContextQuery(interests);
        }

        // Location targeting is added only when both strings produce a Location; a null result
        // leaves the request without location.
        final Location location = TargetingParam.getLocation(locationLatitude,locationLongitude);
        if(location != null){
            builder.withLocation(location);
        }

        AdRequest adRequest = builder.build();
        // Asks for medium and large images for the block id stored from the DTO.
        final NativeAdLoaderConfiguration configuration =
                new NativeAdLoaderConfiguration.Builder(mBlockId, true)
                        .setImageSizes(new String[]{"medium", "large"})
                        .build();

        mNativeAdLoader = new NativeAdLoader(context, configuration);
        mNativeAdLoader.setOnLoadListener(this);
        mNativeAdLoader.loadAd(adRequest);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        // Any other error code keeps the SDK's own description behind the "Yandex: " prefix.
        String failMessage = "Yandex: " + adRequestError.getDescription();
        // error code 4 means no fill
        if(adRequestError.getCode() == 4){
            failMessage = "No Fill";
        }
        super.onAdLoadListener.onLoadAdFailed(failMessage,this);
        mNativeAdLoader = null;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        // Both ad types end up as a YandexNativeAd, built with the constructor that matches the
        // type.
        adLoadSuccess(super.getAds(new YandexNativeAd(context,nativeAppInstallAd)));
        mNativeAdLoader = null;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        adLoadSuccess(super.getAds(new YandexNativeAd(context,nativeContentAd)));
        mNativeAdLoader = null;
    }
}
