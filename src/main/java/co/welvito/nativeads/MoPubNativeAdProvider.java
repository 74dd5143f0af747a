/*
 * Requests native ads from MoPub. loadAd checks the ad unit id and that no request is pending. It
 * then continues at once if the SDK is already initialised; otherwise it joins the shared
 * ProviderMoPub init listener and starts initialisation. onInitializationFinished builds a frame
 * holding a MediaLayout, registers video and static renderers, builds keyword and location
 * targeting and sends the request. onNativeLoad and onNativeFail both destroy and clear
 * moPubNative, and the frame goes to the resulting MoPubNativeAd as its media container.
 */
package co.welvito.nativeads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;
import co.welvito.interstitialads.ProviderMoPub;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

public class MoPubNativeAdProvider extends NativeAdProvider implements MoPubNative.MoPubNativeNetworkListener, SdkInitializationListener {
    /**
     * Taken from the provider's app key; the same value configures the SDK and identifies the
     * request.
     */
    private String mAdUnitId;
    private com.mopub.nativeads.MediaLayout mediaLayout;
    /**
     * Non-null from onInitializationFinished until a load or fail callback; loadAd refuses to
     * start while it is set.
     */
    private MoPubNative moPubNative;
    private FrameLayout frameLayout;

    /**
     * Returns the provider's prebuilt frame instead of creating a layout, so MoPub binds the video
     * to the MediaLayout inside that frame.
     */
    public class MoPubVideoNativeAdRenderer extends com.mopub.nativeads.MoPubVideoNativeAdRenderer {
        private FrameLayout frameLayout;

        public MoPubVideoNativeAdRenderer(MediaViewBinder mediaViewBinder, FrameLayout frameLayout) {
            super(mediaViewBinder);
            this.frameLayout = frameLayout;
        }

        /**
         * The context and parent arguments are ignored; the same frame instance is always
         * returned.
         */
        public View createAdView(Context context, ViewGroup viewGroup) {
            return this.frameLayout;
        }
    }

    public MoPubNativeAdProvider(Context context, Integer i, AdProviderDTO adProvider, NativeAdsManager nativeAdsManager, OnAdLoadListener listener) {
        super(context, i, adProvider, nativeAdsManager, listener);
        this.mAdUnitId = adProvider.getAppKey();
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.mopub.nativeads.MoPubNative");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void loadAd(int idx) {
        if (this.mAdUnitId == null || this.mAdUnitId.length() == 0) {
            this.onAdLoadListener.onLoadAdFailed("MoPub native load fail. AdUnitId is empty", this);
        } else if (this.moPubNative != null) {
            this.onAdLoadListener.onLoadAdFailed("MoPub is already instantiated", this);
        } else {
            // When the SDK is ready, the request path runs synchronously inside loadAd.
            if (MoPub.isSdkInitialized()) {
                onInitializationFinished();
                return;
            }
            // This provider is added to a shared ProviderMoPub listener, which is passed to
            // initializeSdk to relay completion back to onInitializationFinished.
            ProviderMoPub.SingleSdkInitializationListener initListener = ProviderMoPub.SingleSdkInitializationListener.getInstance();
            initListener.addListener(this);
            MoPub.initializeSdk(this.context, new SdkConfiguration.Builder(this.provider.getAppKey()).build(), initListener);
        }
    }

    @SuppressLint("ResourceType")
    public void onInitializationFinished() {
        this.frameLayout = new FrameLayout(this.context);
        this.mediaLayout = new com.mopub.nativeads.MediaLayout(this.context);
        // The MediaViewBinder below locates the MediaLayout by this fixed id; the SuppressLint on
        // the method covers using a literal as a resource id.
        this.mediaLayout.setId(65537);
        this.frameLayout.addView(this.mediaLayout, new FrameLayout.LayoutParams(-1, -1));
        this.moPubNative = new MoPubNative(this.context, this.mAdUnitId, this);
        ViewBinder viewBinder = new ViewBinder.Builder(0).build();
        // The video renderer never uses this layout resource, because createAdView returns the
        // prebuilt frame.
        MediaViewBinder binder2 = new MediaViewBinder.Builder(0).mediaLayoutId(this.mediaLayout.getId()).build();
        MoPubVideoNativeAdRenderer moPubVideoNativeAdRenderer = new MoPubVideoNativeAdRenderer(binder2, this.frameLayout);
        this.moPubNative.registerAdRenderer(moPubVideoNativeAdRenderer);
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        this.moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        WelviToContext welviToContext = this.nativeAdsManager.getWelviToContext();
        String age = welviToContext.getTargetingParam("age");
        String gender = welviToContext.getTargetingParam("gender");
        String latitude = welviToContext.getTargetingParam("latitude");
        String longitude = welviToContext.getTargetingParam("longitude");
        String keywords = "";
        // Example: gender "female" with age "30" gives "gender:f,age:30"; age alone gives
        // "age:30"; any other gender value is left out.
        if (gender != null && gender.equals("female")) {
            keywords = "gender:f";
        } else if (gender != null && gender.equals("male")) {
            keywords = "gender:m";
        }
        if (age != null) {
            if (keywords.length() > 0) {
                keywords = keywords + ",";
            }
            keywords = keywords + "age:" + age;
        }
        Location location = TargetingParam.getLocation(latitude, longitude);
        // Asks for title, text, call-to-action, main image, icon and star rating.
        EnumSet of = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, new RequestParameters.NativeAdAsset[]{RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.STAR_RATING});
        RequestParameters build = new RequestParameters.Builder().keywords(keywords).location(location).desiredAssets(of).build();
        this.moPubNative.makeRequest(build);
    }

    public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
        MoPubNativeAd ad = new MoPubNativeAd(this.context, nativeAd);
        ad.setMediaLayout(this.frameLayout);
        adLoadSuccess(getAds(ad));
        // Destroying and clearing after each result means every load builds a new MoPubNative, new
        // renderers and a new frame.
        this.moPubNative.destroy();
        this.moPubNative = null;
    }

    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        String errMsg = "MoPub: " + nativeErrorCode.toString();
        // NETWORK_NO_FILL maps to the shared "No Fill" message; other codes keep their toString
        // text behind a "MoPub: " prefix.
        if (nativeErrorCode == NativeErrorCode.NETWORK_NO_FILL) {
            errMsg = "No Fill";
        }
        this.onAdLoadListener.onLoadAdFailed(errMsg, this);
        this.moPubNative.destroy();
        this.moPubNative = null;
    }
}
