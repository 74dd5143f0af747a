/*
 * Shows banners through a Yandex AdView inside the banner container. init builds the view once,
 * with the block id from the banner size's app id and a size mapped from the container's size,
 * attaches the listener and starts a load. loadNextAd requests a new ad on the same view, with
 * targeting read from the banner's WelviTo context. The listener's callbacks feed the base class's
 * loadSuccess, failLoad and click, and adToView places the view at full width. A DESTROY action
 * releases the view, after which loads and adToView do nothing until init runs again.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.widget.LinearLayout;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;
import co.welvito.common.WelviToContext;
import co.welvito.init.WelviTo;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdView;

import java.util.HashSet;
import java.util.Set;

/**
 * Banner provider built on the Yandex AdView, whose block id is the banner size's app id. The view
 * is created once in init and released by a DESTROY action.
 */
public class ProviderYandex extends BannerProviderBase {

    /**
     * Null before init and after DESTROY; each method that uses it checks for null first.
     */
    private AdView adView;

    public ProviderYandex(AdProviderDTO providerDTO) {
        super(providerDTO);
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.yandex.mobile.ads.AdView");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
        Set<AdSize> supportedSizesSet = new HashSet<AdSize>();
        supportedSizesSet.add(AdSize.BANNER_320x50);
        supportedSizesSet.add(AdSize.BANNER_300x250);
        supportedSizesSet.add(AdSize.BANNER_728x90);
        return supportedSizesSet;
    }

    /**
     * Only 300x250 and 728x90 are passed through, so BANNER_300x50 also falls to the default and
     * gets 320x50.
     */
    private com.yandex.mobile.ads.AdSize getAdSize() {
        // An undefined size gets the 320x50 banner.
        switch (mBac.getSize()) {
            case BANNER_300x250:
                return com.yandex.mobile.ads.AdSize.BANNER_300x250;
            case BANNER_728x90:
                return com.yandex.mobile.ads.AdSize.BANNER_728x90;
            default:
                return com.yandex.mobile.ads.AdSize.BANNER_320x50;
        }
    }

    @Override
    public void init(Context context) {
        // A second init reuses the existing view and only starts another load.
        if (adView == null) {
            adView = new AdView(context);
            adView.setBlockId(getBannerForView().getAppId());
            adView.setAdSize(getAdSize());
            adView.setAdEventListener(listener);
        }
        loadNextAd();
    }

    @Override
    public void loadNextAd() {
        if (adView == null) {
            return;
        }
        // As for Yandex interstitials: interests become the context query, and a location is added
        // when one can be built from the latitude and longitude.
        WelviToContext welviToContext = WelviTo.getWelviToContextForBanner(mBac.manager);
        String interests = welviToContext.getTargetingParam("interests");
        Location location = TargetingParam.getLocation(welviToContext.getTargetingParam("latitude"),
                welviToContext.getTargetingParam("longitude"));
        AdRequest.Builder builder = new AdRequest.Builder();
        // Each targeting value is added only when present, so with neither the request is a plain
        // one.
        if (interests != null) {
            builder.withContextQuery(interests);
        }
        if (location != null) {
            builder.withLocation(location);
        }
        adView.loadAd(builder.build());
    }

    @Override
    public void adToView() {
        if (adView == null) {
            return;
        }
        mBac.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        // Actions other than DESTROY are ignored, so PAUSE and RESUME leave the view as it is.
        if (adView != null && action == ProviderUpdateAction.DESTROY) {
            adView.destroy();
            adView = null;
        }
    }

    private AdEventListener listener = new AdEventListener() {
        @Override
        public void onAdLoaded() {
            loadSuccess();
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            // Only the error's description is handed on to failLoad.
            failLoad(error.getDescription());
        }

        @Override
        public void onAdLeftApplication() {
            // Leaving the app is reported as a click.
            click();
        }
    };
}
