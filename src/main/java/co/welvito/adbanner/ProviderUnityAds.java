package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.interstitialads.SingleListenerAdapterBase;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.HashSet;
import java.util.Set;

/**
 * Banner provider built on Unity Ads banners. The banner size's app id is the game id and its app
 * key the banner placement. Unity Ads holds one banner at a time.
 */
public class ProviderUnityAds extends BannerProviderBase implements IUnityBannerListener {

    private View bannerView;

    public ProviderUnityAds(AdProviderDTO providerDTO) {
        super(providerDTO);
    }

    public static boolean isProviderInstalled() {
        try {
            Class.forName("com.unity3d.services.banners.UnityBanners");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
        Set<AdSize> supportedSizesSet = new HashSet<AdSize>();
        supportedSizesSet.add(AdSize.BANNER_320x50);
        return supportedSizesSet;
    }

    @Override
    public void init(Context context) {
        // Initialised with the interstitial provider's listener, the one Unity Ads listener of the
        // app, so interstitial loads still reach their providers. The context must be an Activity.
        UnityAds.initialize((Activity) context, getBannerForView().getAppId(),
                SingleListenerAdapterBase.getInstance(co.welvito.interstitialads.ProviderUnityAds.ListenerAdapter.class));
        loadNextAd();
    }

    @Override
    public void loadNextAd() {
        UnityBanners.setBannerListener(this);
        UnityBanners.loadBanner((Activity) mBac.getContext(), getBannerForView().getAppKey());
    }

    @Override
    public void adToView() {
        if (bannerView == null) {
            return;
        }
        mBac.addView(bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        if (bannerView != null && action == ProviderUpdateAction.DESTROY) {
            UnityBanners.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        bannerView = view;
        loadSuccess();
    }

    @Override
    public void onUnityBannerClick(String placementId) {
        click();
    }

    @Override
    public void onUnityBannerError(String message) {
        failLoad(message);
    }
}
