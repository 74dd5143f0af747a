/*
 * Connects a banner ad view (qu614u618u64b) to the BannerProviderBase lifecycle. init builds the
 * view once, giving it the ad unit id, this class as listener, the auto-refresh flag and a keyword
 * map built from the stored targeting params, and then may request an ad. adToView attaches the
 * view to mBac, and the view's callbacks report back through loadSuccess and failLoad. Every
 * method that uses adView returns early while it is null, so calls made before init or after a
 * DESTROY update do nothing.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.widget.LinearLayout;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;
import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;

import com.tapsense.android.publisher.TSErrorCode;
import com.tapsense.android.publisher.TSKeywordMap;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import vkx.qu614u618u64b;
import vkx.qu618u64cu6e7;

public class ProviderTapSense extends BannerProviderBase implements qu618u64cu6e7 {

    /**
     * Null until the first init and again after destroy; that null is what lets a later init build
     * a new view.
     */
    public qu614u618u64b adView;

    public ProviderTapSense(AdProviderDTO provider) {
        super(provider);
    }

    public static boolean isProviderInstalled () {
        try {
            // The class is looked up by name, so this returns false when those SDK classes are not
            // packaged in the app.
            Class.forName("vkx.q\u0613\u06e7\u06d7");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void init(Context activity) {
        // The view and its keyword map are built only once; later init calls reuse them and only
        // decide whether to request another ad.
        if (adView == null) {
            AdProviderDTO.BannerSize bannerSize = getBannerForView();
            adView = new qu614u618u64b(activity);
            adView.setAdUnitId(bannerSize.getAppId());
            adView.setAdViewListener(this);
            adView.setAutoRefresh(autoRefresh);

            // Check collected data (TargetingParams).
            WelviToContext context = WelviTo.getWelviToContextForBanner(mBac.manager);
            String birthday = context.getTargetingParam("birthday");
            String gender = context.getTargetingParam("gender");
            String latitude = context.getTargetingParam("latitude");
            String longitude = context.getTargetingParam("longitude");
            // Update TapSense
            TSKeywordMap.Builder builder = new TSKeywordMap.Builder();
            // Birthday
            Date birthdayObj = TargetingParam.birthdayToDate(birthday);
            // A targeting value is added only when it parses, so a missing or malformed birthday
            // or coordinate leaves that keyword out and init carries on.
            if (birthdayObj != null) {
                builder.appmetrica(birthdayObj);
            }
            Location location = TargetingParam.getLocation(latitude, longitude);
            if (location != null) {
                builder.appmetrica(location);
            }
            // Gender
            if (gender != null && gender.equals("male")) {
                builder.appmetrica(TSKeywordMap.Gender.MALE);
            } else if (gender != null && gender.equals("female")){
                builder.appmetrica(TSKeywordMap.Gender.FEMALE);
            }
            // Update
            adView.setKeywordMap(builder.appmetrica());
        }
        // Load only if initialized first time or autoRefresh = false.
        if (initializationState == 0 || !autoRefresh) {
            loadNextAd();
        }
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
        Set<AdSize> sizes = new HashSet<> ();
        sizes.add(AdSize.BANNER_320x50);
        return sizes;
    }

    @Override
    public int getMinAndroidApiVer() {
        return 9;
    }

    @Override
    public void adToView() {
        if (adView == null) return;
        // Add banner to activity
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The banner fills the container's width and takes its own height.
        mBac.addView(adView, params);
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        if (adView == null) return;
        switch (action) {
            case DESTROY:
                destroy();
                break;
        }
    }

    @Override
    public void loadNextAd() {
        if (adView == null) return;
        adView.smaato();
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        super.setAutoRefresh(autoRefresh);
        // The base class stores the flag for later init calls, and an existing view is updated at
        // once so the change applies without rebuilding it.
        if (adView != null) adView.setAutoRefresh(autoRefresh);
    }

    private void destroy () {
        if (adView != null) {
            adView.PackageManager();
            // Clearing the reference after release makes the next init create a new view instead
            // of reusing the released one.
            adView = null;
        }
    }

    //-----------------------------------------------------------
    // Implemented callbacks
    //-----------------------------------------------------------
    @Override
    public void onAdViewLoaded(qu614u618u64b view) {
        loadSuccess();
    }

    @Override
    public void onAdViewCollapsed(qu614u618u64b view) {
        AdsATALog.i("#PROVIDER =TAPSENSE=(Banner) AD COLLAPSED");
    }

    @Override
    public void onAdViewExpanded(qu614u618u64b view) {
        AdsATALog.i("#PROVIDER =TAPSENSE=(Banner) AD EXPANDED");
    }

    @Override
    public void onAdViewFailedToLoad(qu614u618u64b view, TSErrorCode tsErrorCode) {
        // The error code's text becomes the failure reason passed to the base class.
        failLoad(tsErrorCode.toString());
    }

}
