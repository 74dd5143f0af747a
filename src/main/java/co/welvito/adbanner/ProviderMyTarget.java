/*
 * Shows myTarget banners in the shared container mBac. init first passes GDPR consent to the SDK
 * when it applies, then builds one MyTargetView. It fills in age and gender targeting, initializes
 * the view with the slot id and size code, and asks it to load. The view's callbacks report
 * success, failure and clicks through the inherited methods, adToView places the view, and a
 * DESTROY action releases it so later loads do nothing.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.init.WelviTo;

import com.my.target.ads.MyTargetView;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;

import java.util.HashSet;
import java.util.Set;

public final class ProviderMyTarget extends BannerProviderBase implements MyTargetView.MyTargetViewListener {

    /**
     * Null until init and again after destroy; loadNextAd, adToView and updateProviderSDK all
     * return early while it is null.
     */
    private MyTargetView adView;

    public ProviderMyTarget(AdProviderDTO providerDTO) {
        super(providerDTO);
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
        Set<AdSize> supportedSizesSet = new HashSet<AdSize>();
        supportedSizesSet.add(AdSize.BANNER_300x250);
        supportedSizesSet.add(AdSize.BANNER_320x50);
        supportedSizesSet.add(AdSize.BANNER_728x90);
        return supportedSizesSet;
    }

    @Override
    public void loadNextAd() {
        if (adView == null) {
            return;
        }
        adView.load();
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.my.target.ads.MyTargetView");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        // Check if the adView has been created
        if (adView == null) {
            WelviToContext welviToContext = WelviTo.getWelviToContextForBanner(mBac.manager);

            // Consent is pushed only when GDPR applies; it is true only for
            // GDPRUserConsent.CONSENT and false for every other consent value.
            if (welviToContext.isGDPRApplicable()) {
                MyTargetPrivacy.setUserConsent(welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT ? true : false);
            }

            adView = new MyTargetView(context);
            CustomParams params = adView.getCustomParams();

            String age = welviToContext.getTargetingParam("age");
            String gender = welviToContext.getTargetingParam("gender");

            if (age != null) {
                // A non-numeric age string makes parseInt throw NumberFormatException here.
                params.setAge(Integer.parseInt(age));
            }

            // Gender maps to 1 for male and 2 for female; any other string, or none, leaves it
            // unset.
            if (gender != null && gender.equals("male")) {
                params.setGender(1);
            } else if (gender != null && gender.equals("female")) {
                params.setGender(2);
            }

            AdProviderDTO.BannerSize bannerSize = getBannerForView();
            // The banner size's app id is parsed as an integer slot id, so it must be numeric or
            // parseInt throws.
            adView.init(Integer.parseInt(bannerSize.getAppId()), getAdSize(), false);
            adView.setListener(this);
        }

        // Runs on every init, so a second init reuses the existing view and just loads again.
        loadNextAd();
    }

    // myTarget size codes: 0 = 320x50, 1 = 300x250, 2 = 728x90
    public int getAdSize() {
        // Example: BANNER_300x250 gives 1; BANNER_300x50 has no case, falls to default and gives 0
        // like 320x50.
        switch (mBac.getSize()) {
            case BANNER_300x250:
                return 1;
            case BANNER_728x90:
                return 2;
            case BANNER_320x50:
            default:
                return 0;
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
    public void onLoad(MyTargetView myTargetView) {
        loadSuccess();
    }

    @Override
    public void onNoAd(String reason, MyTargetView myTargetView) {
        failLoad(reason);
    }

    @Override
    public void onShow(MyTargetView myTargetView) {

    }

    @Override
    public void onClick(MyTargetView myTargetView) {
        click();
    }

    private void destroy() {
        // Clearing the field after destroy makes repeated calls do nothing.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        if (adView == null) {
            return;
        }
        // Any action other than DESTROY is ignored.
        switch (action) {
            case DESTROY:
                destroy();
                break;
        }
    }
}
