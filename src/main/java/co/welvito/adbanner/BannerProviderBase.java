/*
 * Shared lifecycle for banner providers: subclasses supply init, adToView, loadNextAd and their
 * supported sizes, and this base connects them to the hosting container and its manager.
 * initializeProviderSDK stores the container, rejects an unsupported size or an Android version
 * that is too old, then runs init on the UI thread. Subclass SDK callbacks report back through
 * loadSuccess, failLoad and click, which update initializationState and notify the manager and
 * container. initializeProviderSDK must set mBac before those methods run, since they dereference
 * it.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import co.welvito.common.AdProviderDTO;
import co.welvito.logger.AdsATALog;

import java.util.Set;

public abstract class BannerProviderBase implements BannerProvider {
    public BannerAdContainer mBac;
    public AdProviderDTO providerDTO;
    /**
     * Stays 0 until initialization runs. It becomes 1 after init returns without changing it, 2 on
     * a failure and 3 on a successful load.
     */
    public int initializationState = 0;
    public boolean autoRefresh = true;

    public BannerProviderBase(AdProviderDTO adProvider) {
        providerDTO = adProvider;
    }

    abstract public void init(Context context);

    abstract public void adToView();

    /**
     * Called from subclass SDK click callbacks, and needs mBac to be set.
     */
    public void click() {
        mBac.notifyBannerClicked();
        mBac.manager.providerClick();
    }

    public void loadSuccess() {
        initializationState = 3;

        // The ad is shown only if the manager reports this provider as active or as the one with
        // the highest eCPM. Otherwise the state becomes 3 but the view, the manager and the
        // container are not told.
        if (!(mBac.manager.isProviderActive(providerDTO.getProviderName()) ||
                mBac.manager.isProviderHighestECPM(providerDTO.getProviderName())))
            return;
        ((Activity) mBac.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBac.removeAllViews();
                adToView();
            }
        });
        mBac.manager.providerLoadedSuccess(providerDTO.getProviderName());

        AdsATALog.i(String.format("#PROVIDER =%s=(Banner) AD AVAILABLE", providerDTO.getProviderName()));

        mBac.notifyBannerLoad();
    }

    @Override
    public int getInitializationState() {
        return initializationState;
    }

    public void failLoad(String message) {
        // A failure from an inactive provider only records state 2. The active provider also
        // clears the shared availability flag, empties the container and lets the manager move on.
        initializationState = 2;

        if (!mBac.manager.isProviderActive(providerDTO.getProviderName()))
            return;

        WelviToBanner.isBannerAvailable = false;

        AdsATALog.i(String.format("#PROVIDER =%s=(Banner) Error: %s", providerDTO.getProviderName(), message));
        AdsATALog.i(String.format("#PROVIDER =%s=(Banner) AD UNAVAILABLE. SWITCHING TO THE NEXT PROVIDER...", providerDTO.getProviderName()));

        mBac.removeAllViews();
        mBac.manager.providerLoadedFail();
    }

    @Override
    public AdProviderDTO getProviderDTO() {
        return providerDTO;
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void initializeProviderSDK(final Context context, BannerAdContainer mBanner) {
        mBac = mBanner;

        // The size check is skipped for BANNER_NOT_DEFINED. A defined size missing from
        // getSupportedSizes fails at once, before init and without posting to the UI thread.
        if (mBac.getSize() != AdSize.BANNER_NOT_DEFINED) {
            Set<AdSize> supportedSize = getSupportedSizes();

            if (!supportedSize.contains(mBac.getSize())) {
                failLoad(mBac.getSize() + " not supported");
                return;
            }
        }

        ((Activity) mBac.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < getMinAndroidApiVer()) {
                    failLoad(String.format("%s support only android api %s or higher", getProviderDTO().getProviderName(),
                            String.valueOf(getMinAndroidApiVer())));
                    return;
                }
                try {
                    init(context);
                    // init may already have set the state, for example to 3 when its load finished
                    // synchronously, so 1 is written only over 0.
                    if (initializationState == 0)
                        initializationState = 1;
                    AdsATALog.i(String.format("#PROVIDER =%s=(Banner) INSTANTIATED", providerDTO.getProviderName()));
                } catch (Throwable e) {
                    System.gc();
                    AdsATALog.e(String.format("#PROVIDER =%s=(Banner) INSTANTIATE FAILED: %s", providerDTO.getProviderName(), e.getMessage()));
                    mBac.manager.initializeProviderCrash(providerDTO.getProviderName(), (Activity) context);
                    // The guard skips nextProviderToShowAd when the state is already 2, as it is
                    // when init has called failLoad.
                    if (initializationState != 2) {
                        initializationState = 2;
                        mBac.manager.nextProviderToShowAd();
                    }
                }
            }
        });
    }

    public AdProviderDTO.BannerSize getBannerForView() {
        // Each fixed size maps to the DTO's banner entry with that width and height in dp.
        if (mBac.getSize() == AdSize.BANNER_300x50) {
            return getProviderDTO().getBannerForSize(300, 50);
        } else if (mBac.getSize() == AdSize.BANNER_320x50) {
            return getProviderDTO().getBannerForSize(320, 50);
        } else if (mBac.getSize() == AdSize.BANNER_300x250) {
            return getProviderDTO().getBannerForSize(300, 250);
        } else if (mBac.getSize() == AdSize.BANNER_728x90) {
            return getProviderDTO().getBannerForSize(728, 90);
        } else if (mBac != null && mBac.getLayoutParams() != null) {
            int width = mBac.getLayoutParams().width;
            int height = mBac.getLayoutParams().height;

            float scale = mBac.getContext().getResources().getDisplayMetrics().density;

            if (width > 0)
                width = (int) (width / scale);
            if (height > 0)
                height = (int) (height / scale);
            return getProviderDTO().getBannerForSize(width, height);
        } else {
            return getProviderDTO().getBannerForSize(320, 50);
        }
    }

    @Override
    public int getSupportedGooglePlayServicesMajorVersion() {
        return 10;
    }

    @Override
    public int getMinAndroidApiVer() {
        return 14;
    }

    @Override
    public int getRtbProviderId() {
        return 0;
    }
}
