/*
 * Shows MoPub banners inside the shared banner container mBac. init starts the MoPub SDK through a
 * listener shared with the interstitial MoPub provider. When the SDK is already running, init
 * calls onInitializationFinished directly instead. That callback builds one MoPubView, applies the
 * ad unit id, size, auto refresh and keywords, and requests an ad. The view's callbacks report
 * back through the inherited loadSuccess, failLoad and click, adToView places the view, and a
 * DESTROY action tears it down; until the view exists, loading, placing and refresh changes do
 * nothing to the SDK.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.init.WelviTo;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.HashSet;
import java.util.Set;

public class ProviderMoPub extends BannerProviderBase implements MoPubView.BannerAdListener, SdkInitializationListener {

    /**
     * Created lazily in onInitializationFinished and cleared on DESTROY; every method that touches
     * it checks for null first.
     */
    private MoPubView moPubView;

    public ProviderMoPub(AdProviderDTO providerDTO) {
        super(providerDTO);
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
        // A fresh set on each call, holding only 320x50.
        Set<AdSize> supportedSizesSet = new HashSet<>();
        supportedSizesSet.add(AdSize.BANNER_320x50);
        return supportedSizesSet;
    }

    @Override
    public void loadNextAd() {
        if (moPubView != null) {
            moPubView.loadAd();
        }
    }

    /**
     * Probes for the MoPub SDK by loading one of its classes by name; a ClassNotFoundException
     * yields false instead of propagating.
     */
    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.mopub.common.MoPub");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        // The inherited flag is stored first so a view built later in onInitializationFinished
        // picks up the same setting.
        super.setAutoRefresh(autoRefresh);
        if (moPubView != null) {
            moPubView.setAutorefreshEnabled(autoRefresh);
        }
    }

    @Override
    public void init(Context context) {
        if (!MoPub.isSdkInitialized()) {
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getProviderDTO().getAppKey())
                    .build();
            // A single listener instance obtained from the interstitial provider is used; this
            // banner adds itself to it before initializeSdk so the finish callback reaches it.
            co.welvito.interstitialads.ProviderMoPub.SingleSdkInitializationListener singleSdkInitializationListener =
                    co.welvito.interstitialads.ProviderMoPub.SingleSdkInitializationListener.getInstance();
            singleSdkInitializationListener.addListener(this);
            MoPub.initializeSdk(context, sdkConfiguration, singleSdkInitializationListener);
        } else {
            // With the SDK already running no initialization callback will come, so the view is
            // built and loaded directly.
            onInitializationFinished();
        }
    }

    @Override
    public void adToView() {
        if (moPubView == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, with the height wrapping the banner.
        mBac.addView(moPubView, layoutParams);
    }


    @Override
    public void onBannerLoaded(MoPubView banner) {
        loadSuccess();
    }

    @Override
    public void onBannerFailed(MoPubView banner,MoPubErrorCode errorCode) {
        failLoad(errorCode.toString());
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        click();
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    @Override
    public void onInitializationFinished() {
        // Keeps one view per provider: a second finish callback or init call reuses it and only
        // requests a new ad.
        if (moPubView == null) {
            AdProviderDTO.BannerSize bannerSize = getBannerForView();
            // Built from the container's context, not the context passed to init.
            moPubView = new MoPubView(mBac.getContext());
            moPubView.setBannerAdListener(this);
            moPubView.setAdUnitId(bannerSize.getAppKey());
            moPubView.setAutorefreshEnabled(autoRefresh);

            // Sizes map by height only: 320x50 and 300x50 both give HEIGHT_50, and any unmatched
            // size also falls back to 50.
            switch (mBac.getSize()) {
                case BANNER_320x50:
                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                    break;
                case BANNER_300x250:
                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
                    break;
                case BANNER_728x90:
                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
                    break;
                case BANNER_300x50:
                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                    break;
                default:
                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
            }

            WelviToContext welviToContext = WelviTo.getWelviToContextForBanner(mBac.manager);
            // Keywords come from the banner's targeting context; when absent, none are set on the
            // view.
            String keywords = welviToContext.getTargetingParam("keywords");

            if (keywords != null) {
                moPubView.setKeywords(keywords);
            }
        }

        // Runs on every path through this callback, so a reused view also fetches a fresh ad.
        loadNextAd();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        if (moPubView == null) {
            return;
        }
        // Only DESTROY acts; after it moPubView is null, so loadNextAd and adToView do nothing
        // until onInitializationFinished builds a new view.
        switch (action) {
            case DESTROY:
                moPubView.destroy();
                moPubView = null;
                break;
        }
    }
}
