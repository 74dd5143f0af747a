/*
 * An RTB banner request and its event relay: the URL is the base "ad/banner" request with the
 * width and height of the chosen size, and load results and clicks go to the optional
 * BannerAdEventListener.
 */
package co.welvito.ads.rtb;

import android.content.Context;
import android.net.Uri;

import co.welvito.requests.RequestManager;

/**
 * An RTB banner of the given size; shown by BannerAdView.
 */
public class BannerAd extends RTBAd {
    private BannerAdEventListener mBannerAdEventListener;
    /**
     * 320x50 unless setSize is called; only a size set before load reaches the request.
     */
    private BannerAdView.BannerSize mSize = new BannerAdView.BannerSize(320, 50);

    public BannerAd(Context context, String key, String region) {
        // The key is sent as the publisher and the region as the region parameter of the request.
        super(context, key, region);
    }

    public void setBannerAdEventListener(BannerAdEventListener bannerAdEventListener) {
        mBannerAdEventListener = bannerAdEventListener;
    }

    public void setSize(BannerAdView.BannerSize size) {
        mSize = size;
    }

    @Override
    public Uri.Builder createUriBuilder(Context context) {
        Uri.Builder builder = RequestManager.baseUrlBuilder(context, "ad", "banner");
        builder.appendQueryParameter("w", String.valueOf(mSize.width));
        builder.appendQueryParameter("h", String.valueOf(mSize.height));
        return builder;
    }

    @Override
    public void loadSuccess(int rType) {
        // Each callback does nothing while no listener is set.
        if (mBannerAdEventListener != null) {
            mBannerAdEventListener.onAdLoad(rType);
        }
    }

    @Override
    public void loadFailed(String reason) {
        if (mBannerAdEventListener != null) {
            mBannerAdEventListener.onAdFailedToLoad(reason);
        }
    }

    @Override
    public void trackImpression() {
    }

    @Override
    public void click() {
        if (mBannerAdEventListener != null) {
            mBannerAdEventListener.onAdClicked();
        }
    }
}
