/*
 * Shows Smaato banners in the shared container mBac. init builds one BannerView and sets its
 * dimension, publisher and adspace ids, and the user targeting taken from the banner's context. It
 * then registers this class as ad and state listener and sets the view's own auto reload. Loading
 * is started by hand only in the initial state or when auto refresh is off. onReceiveAd turns the
 * downloaded banner's status into loadSuccess or failLoad, opening a landing page counts as a
 * click, and DESTROY stops reloading and releases the view.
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

import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.internal.requests.settings.UserSettings;

import java.util.HashSet;
import java.util.Set;

public final class ProviderSmaato extends BannerProviderBase implements BannerStateListener, AdListenerInterface {

    /**
     * Created once in init; null before that and after destroy, and every user of it checks.
     */
    private BannerView adView;
    /**
     * Never changed in this class, so init always takes the ids from the banner size; when true,
     * both ids would be 0.
     */
    private boolean demoMode = false;

    public ProviderSmaato(AdProviderDTO providerDTO) {
        super(providerDTO);
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
    	// Four sizes are offered, each with its own case in getSize.
    	Set<AdSize> supportedSizesSet = new HashSet<AdSize>();
        supportedSizesSet.add(AdSize.BANNER_300x250);
        supportedSizesSet.add(AdSize.BANNER_320x50);
        supportedSizesSet.add(AdSize.BANNER_300x50);
        supportedSizesSet.add(AdSize.BANNER_728x90);
        return supportedSizesSet;
    }

    @Override
    public void loadNextAd() {
        if (adView == null) {
            return;
        }
        adView.asyncLoadNewBanner();
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.smaato.soma.BannerView");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        // Stored on the base first so a view created later in init gets the same value through
        // setAutoReloadEnabled.
        super.setAutoRefresh(autoRefresh);
        if (adView != null) {
            adView.setAutoReloadEnabled(autoRefresh);
        }
    }

    @Override
    public void init(Context context) {
    	// Check if the adView has been created
    	if (adView == null) {
			AdProviderDTO.BannerSize bannerSize = getBannerForView();
			adView = new BannerView(context);
			adView.getAdSettings().setAdDimension(getSize());
			// Both ids must parse as int, or parseInt throws NumberFormatException; the int is
			// widened to long for the setters.
			adView.getAdSettings().setPublisherId(demoMode ? 0L : Integer.parseInt(bannerSize.getAppId()));
			adView.getAdSettings().setAdspaceId(!demoMode ? Integer.parseInt(bannerSize.getAppKey()) : 0L);

			WelviToContext welviToContext = WelviTo.getWelviToContextForBanner(mBac.manager);

			String age = welviToContext.getTargetingParam("age");
			String interests = welviToContext.getTargetingParam("interests");
			String keywords = welviToContext.getTargetingParam("keywords");
			String gender = welviToContext.getTargetingParam("gender");
			String latitude = welviToContext.getTargetingParam("latitude");
			String longitude = welviToContext.getTargetingParam("longitude");

			// Each targeting value is applied only when present; age, latitude and longitude must
			// be numeric strings or parsing throws.
			if (age != null) {
				adView.getUserSettings().setAge(Integer.parseInt(age));
			}

			if (latitude != null) {
				adView.getUserSettings().setLatitude(Double.parseDouble(latitude));
			}

			if (longitude != null) {
				adView.getUserSettings().setLongitude(Double.parseDouble(longitude));
			}

			// Only the exact strings male and female set a gender; anything else leaves it unset.
			if (gender != null && gender.equals("male")) {
				adView.getUserSettings().setUserGender(UserSettings.Gender.MALE);
			} else if (gender != null && gender.equals("female")) {
				adView.getUserSettings().setUserGender(UserSettings.Gender.FEMALE);
			}

			// The interests value is sent as the search query, and keywords as the keyword list.
			if (interests != null) {
				adView.getUserSettings().setSearchQuery(interests);
			}

			if (keywords != null) {
				adView.getUserSettings().setKeywordList(keywords);
			}

			adView.addAdListener(this);
			adView.setBannerStateListener(this);
			// With auto reload on, the view fetches later banners itself, which is why the manual
			// load below is skipped outside the initial state.
			adView.setAutoReloadEnabled(autoRefresh);
    	}

		// Load manually in the initial state or when auto reload is off
		if (initializationState == 0 || !autoRefresh) {
			loadNextAd();
		}
    }

    public AdDimension getSize() {
        // Example: BANNER_300x50 gives XLARGE and BANNER_320x50 gives XXLARGE; an unmatched size
        // also gets XXLARGE.
        switch (mBac.getSize()) {
            case BANNER_300x250:
                return AdDimension.MEDIUMRECTANGLE;
            case BANNER_300x50:
                return AdDimension.XLARGE;
            case BANNER_320x50:
                return AdDimension.XXLARGE;
            case BANNER_728x90:
                return AdDimension.LEADERBOARD;
            default:
                return AdDimension.XXLARGE;
        }
    }

    @Override
    public void adToView() {
        if (adView == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBac.addView(adView, layoutParams);
    }

    @Override
    public void onReceiveAd(AdDownloaderInterface adDownloaderInterface, ReceivedBannerInterface receivedBanner) {
        // Statuses other than SUCCESS and ERROR fall through and report nothing.
        switch (receivedBanner.getStatus()) {
            case SUCCESS:
                loadSuccess();
                break;
            case ERROR:
                failLoad(receivedBanner.getErrorMessage());
                break;
        }
    }

    @Override
    public void onWillOpenLandingPage(BaseView baseView) {
        click();
    }

    @Override
    public void onWillCloseLandingPage(BaseView baseView) {
    }

    private void destroy() {
        if (adView != null) {
            // Auto reload is turned off first, then the view is destroyed and the field cleared,
            // so later calls find null and return.
            adView.setAutoReloadEnabled(false);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        if (adView == null) {
            return;
        }
        // Only DESTROY has an effect here.
        switch (action) {
            case DESTROY:
                destroy();
                break;
        }
    }
}
