/*
 * Banner provider using the SDK's own RTB banner view, which reports results to this object as its
 * event listener. init builds the view with location and GDPR settings from the context, picks its
 * size, sets the SDK key with the provider options and starts a load. onAdLoad records the RTB
 * provider id and calls loadSuccess, while failures and clicks go straight to the base class.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.widget.LinearLayout;

import co.welvito.ads.rtb.BannerAdEventListener;
import co.welvito.ads.rtb.BannerAdView;
import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;
import co.welvito.init.WelviTo;

import java.util.HashSet;
import java.util.Set;

public class ProviderWelviTo extends BannerProviderBase implements BannerAdEventListener {
    private BannerAdView mBannerAdView;
    private int rtbProviderId = 0;

    /**
     * Returns true without probing any class, so populate never logs this provider as not
     * installed.
     */
    public static boolean isProviderInstalled() {
        return true;
    }

    public ProviderWelviTo(AdProviderDTO adProvider) {
        super(adProvider);
    }

    @Override
    public void init(Context context) {
        WelviToContext ac = WelviTo.getWelviToContextForBanner(mBac.manager);

        float scale = mBac.getContext().getResources().getDisplayMetrics().density;

        mBannerAdView = new BannerAdView(mBac.getContext());

        // A location is set only when the context can build one from the latitude and longitude
        // targeting params.
        Location location = TargetingParam.getLocation(ac.getTargetingParam("latitude"),
                ac.getTargetingParam("longitude"));
        if (location != null) {
            mBannerAdView.setLocation(location);
        }
        // Consent is passed only when GDPR applies, and any value other than CONSENT is then sent
        // as false.
        if (ac.isGDPRApplicable()) {
            mBannerAdView.setGdprConsent(ac.getGdprUserConsent() == GDPRUserConsent.CONSENT);
        }
        mBannerAdView.setSize(getAdSize());

        mBannerAdView.setKey(ac.getSdkKey(), getProviderDTO().getOptions());

        mBannerAdView.setBannerAdEventListener(this);

        loadNextAd();
    }

    /**
     * Only the size whose ordinal is 3 gets 300x250; every other size, including an undefined one,
     * requests 320x50.
     */
    public BannerAdView.BannerSize getAdSize() {
        if (mBac.getSize().ordinal() != 3) {
            return new BannerAdView.BannerSize(320, 50);
        }
        return new BannerAdView.BannerSize(300, 250);
    }

    @Override
    public void adToView() {
        if (mBannerAdView == null) {
            return;
        }
        // The width fills the container and the height copies the container's layout height, so
        // layout params must be set before adToView runs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mBac.getLayoutParams().height);
        mBac.addView(mBannerAdView, lp);
    }

    @Override
    public void loadNextAd() {
        // Loading is skipped once an update action has dropped the view.
        if (mBannerAdView == null) {
            return;
        }

        mBannerAdView.load();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        if (mBannerAdView == null) {
            return;
        }
        if (action.ordinal() == 2) {
            // Action ordinal 2 only drops the reference, so no further loads happen until init
            // runs again.
            mBannerAdView = null;
        }
    }

    @Override
    public void onAdLoad(final int rtbProviderId) {
        // Stored before loadSuccess so that getRtbProviderId already returns the new id while the
        // manager handles the load.
        this.rtbProviderId = rtbProviderId;
        loadSuccess();
    }

    @Override
    public int getRtbProviderId() {
        return rtbProviderId;
    }

    @Override
    public void onAdFailedToLoad(final String error) {
        failLoad(error);
    }

    @Override
    public void onAdClicked() {
        click();
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
        HashSet<AdSize> ret = new HashSet<>();
        ret.add(AdSize.BANNER_300x250);
        ret.add(AdSize.BANNER_320x50);
        return ret;
    }
}
