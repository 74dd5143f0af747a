/*
 * Serves banner ads through the Facebook ads SDK, with the class acting as its own listener. init
 * registers test device ids and starts the first load. Every loadNextAd destroys the current
 * AdView and builds a new one from the app key and the container's size before loading it. Clicks,
 * loads and errors are forwarded to the base class. An error or a destroy action clears the view,
 * so adToView does nothing until the next load.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class ProviderFacebook extends BannerProviderBase implements AdListener
{
    private AdView adView;

    public ProviderFacebook( AdProviderDTO providerDTO )
    {
        super( providerDTO );
    }

    private com.facebook.ads.AdSize getAdSize()
    {
        // Only the height is chosen here: 320x50, 300x50 and any unmatched size map to the 50-high
        // banner, 300x250 maps to the 250-high rectangle and 728x90 maps to the 90-high banner.
        if ( mBac.getSize() == AdSize.BANNER_320x50 )
            return com.facebook.ads.AdSize.BANNER_HEIGHT_50;

        if ( this.mBac.getSize() == AdSize.BANNER_300x50 )
            return com.facebook.ads.AdSize.BANNER_HEIGHT_50;

        if ( this.mBac.getSize() == AdSize.BANNER_300x250 )
            return com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;

        if ( mBac.getSize() == AdSize.BANNER_728x90 )
            return com.facebook.ads.AdSize.BANNER_HEIGHT_90;

        return com.facebook.ads.AdSize.BANNER_HEIGHT_50;
    }

    //--------------------------------------------------------------------------

    public static boolean isProviderInstalled()
    {
        try
        {
            Class.forName( "com.facebook.ads.AdView" );
            return true;
        }
        catch ( ClassNotFoundException e )
        {
            return false;
        }
    }

    //---------------------------------------------------------------------------------

    @Override
    public void adToView()
    {
        if ( adView == null )
            return;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );

        mBac.addView( adView , params );
    }

    @Override
    public Set<AdSize> getSupportedSizes()
    {
        HashSet<AdSize> set = new HashSet<AdSize>();

        set.add( AdSize.BANNER_300x250 );
        set.add( AdSize.BANNER_320x50 );
        set.add( AdSize.BANNER_300x50 );
        set.add( AdSize.BANNER_728x90 );

        return set;
    }

    @Override
    public void init( Context context )
    {
        // These ids are registered as test devices before any ad is requested.
        AdSettings.addTestDevice( "56c29dbc09169a18417a80f79a6c4d88" );
        AdSettings.addTestDevice( "379e2ce0-4742-46e9-908e-c0246b4649db" );
        AdSettings.addTestDevice( "356b4fce-1560-40fd-8956-ef5403e562a8" );

        loadNextAd();
    }

    @Override
    public void loadNextAd()
    {
        AdProviderDTO.BannerSize bannerSize = this.getBannerForView();

        // The old view is destroyed first, so only one view is live at a time; the new one is
        // shown only once adToView adds it.
        if ( adView != null )
            adView.destroy();

        adView = new AdView( mBac.getContext(), bannerSize.getAppKey(), getAdSize() );

        adView.setAdListener( this );
        adView.loadAd();
    }

    @Override
    public void updateProviderSDK( ProviderUpdateAction action , Activity activity )
    {
        if ( adView == null )
            return;

        // 2 = destroy
        switch ( action.ordinal() )
        {
            // Only destroy is handled; pause and resume are ignored.
            case 2:

                adView.destroy();
                adView = null;
                break;
        }
    }

    @Override
    public void onAdClicked( Ad ad )
    {
        click();
    }

    @Override
    public void onAdLoaded( Ad ad )
    {
        loadSuccess();
    }

    @Override
    public void onError( Ad ad , AdError adError )
    {
        // The failed view is destroyed before the failure is reported, so the next loadNextAd
        // starts from a new view.
        if ( adView != null )
        {
            adView.destroy();
            adView = null;
        }

        failLoad( adError.getErrorMessage() );
    }

    /**
     * Impressions are not reported to the base class.
     */
    @Override
    public void onLoggingImpression( Ad ad )
    {

    }
}
