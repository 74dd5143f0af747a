/*
 * Serves banner ads through the Amazon ads SDK. initializeProviderSDK keeps the context as an
 * Activity. init then records GDPR applicability in the default shared preferences, registers the
 * app key and starts the first load. loadNextAd builds a single AdLayout the first time and reuses
 * it for every later request, so the view lasts until a destroy action clears it. The
 * DefaultAdListener subclass logs expand, collapse, dismiss, expire and resize events, and passes
 * only load success and failure on to the base class.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;

import java.util.HashSet;
import java.util.Set;

public class ProviderAmazon extends BannerProviderBase
{
    /**
     * Created lazily by loadNextAd and reused; it is null again only after destroy.
     */
    private AdLayout mAdLayout;
    /**
     * Set in initializeProviderSDK and required by loadNextAd, which builds the layout from it.
     */
    private Activity mActivity;

    public ProviderAmazon( AdProviderDTO providerDTO )
    {
        super( providerDTO );
    }

    public static boolean isProviderInstalled()
    {
        try
        {
            Class.forName( "com.amazon.device.ads.AdLayout" );
            return true;
        }
        catch ( ClassNotFoundException e )
        {
            return false;
        }
    }

    //---------------------------------------------------------------------------------

    @Override
    public int getMinAndroidApiVer()
    {
        // Lowest Android API level this provider reports supporting.
        return 4;
    }

    //---------------------------------------------------------------------------------

    @Override
    public void adToView()
    {
        if ( mAdLayout == null )
            return;

        // The banner spans the container's width and takes its own height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );

        mBac.addView( mAdLayout , params );
    }

    public com.amazon.device.ads.AdSize getAdSize()
    {
        // 2 = 320x50, 3 = 300x250, 4 = 728x90
        switch ( mBac.getSize().ordinal() )
        {
            // Ordinals follow the declaration order of the container's AdSize enum; any other
            // ordinal lets the SDK choose the size through SIZE_AUTO.
            case 4:

                return com.amazon.device.ads.AdSize.SIZE_728x90;

            case 3:

                return com.amazon.device.ads.AdSize.SIZE_300x250;

            case 2:

                return com.amazon.device.ads.AdSize.SIZE_320x50;

            default:
                return com.amazon.device.ads.AdSize.SIZE_AUTO;
        }
    }

    @Override
    public Set<AdSize> getSupportedSizes()
    {
        HashSet<AdSize> set = new HashSet<AdSize>();

        set.add( AdSize.BANNER_300x250 );
        set.add( AdSize.BANNER_320x50 );
        set.add( AdSize.BANNER_728x90 );

        return set;
    }

    @Override
    public void init( Context context )
    {
        WelviToContext appContext = WelviTo.getWelviToContextForBanner( mBac.manager );
        // The subject-to-GDPR key is written whenever GDPR applies, whether or not the user
        // consented. Otherwise any value already stored in preferences is left as it is.
        if( appContext.isGDPRApplicable() )
        {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
            editor.putString( "IABConsent_SubjectToGDPR", "1" );
            editor.apply();
        }

        // The app key is registered before the first loadAd call that follows.
        AdProviderDTO.BannerSize bannerInfo = getBannerForView();

        AdRegistration.setAppKey( bannerInfo.getAppKey() );

        loadNextAd();
    }

    @Override
    public void initializeProviderSDK( Context context , BannerAdContainer bac )
    {
        // The cast throws ClassCastException if the context is not an Activity; the field must be
        // set before loadNextAd runs.
        mActivity = ( Activity ) context;

        super.initializeProviderSDK( context , bac );
    }

    @Override
    public void loadNextAd()
    {
        // The layout is created once and kept, so its size is fixed by the first call and later
        // calls only request a new ad into the same view.
        if ( mAdLayout == null )
        {
            mAdLayout = new AdLayout( mActivity, getAdSize() );
            mAdLayout.setListener( adListener );

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
            mAdLayout.setLayoutParams( params );
        }

        mAdLayout.loadAd();
    }

    @Override
    public void updateProviderSDK( ProviderUpdateAction action , Activity activity )
    {
        if ( mAdLayout == null )
            return;

        // 2 = destroy
        switch ( action.ordinal() )
        {
            // Only destroy is handled; pause and resume leave the layout untouched.
            case 2:

                destroy();
                break;
        }
    }

    /**
     * Callbacks that only log still call super first, so the SDK's default handling is kept.
     */
    public DefaultAdListener adListener = new DefaultAdListener()
    {
        @Override
        public void onAdCollapsed( Ad ad )
        {
            super.onAdCollapsed( ad );

            AdsATALog.i( "#PROVIDER =AMAZON=(Banner) AD COLLAPSED" );
        }

        @Override
        public void onAdDismissed( Ad ad )
        {
            super.onAdDismissed( ad );

            AdsATALog.i( "#PROVIDER =AMAZON=(Banner) AD DISMISSED" );
        }

        @Override
        public void onAdExpanded( Ad ad )
        {
            super.onAdExpanded( ad );

            AdsATALog.i( "#PROVIDER =AMAZON=(Banner) AD EXPANDED" );
        }

        @Override
        public void onAdExpired( Ad ad )
        {
            super.onAdExpired( ad );

            AdsATALog.i( "#PROVIDER =AMAZON=(Banner) AD EXPIRED" );
        }

        @Override
        public void onAdFailedToLoad( Ad ad , AdError error )
        {
            super.onAdFailedToLoad( ad , error );

            // The SDK's error message becomes the failure reason.
            failLoad( error.getMessage() );
        }

        @Override
        public void onAdLoaded( Ad ad , AdProperties properties )
        {
            super.onAdLoaded( ad , properties );

            loadSuccess();
        }

        @Override
        public void onAdResized( Ad ad , Rect rect )
        {
            super.onAdResized( ad , rect );

            AdsATALog.i( "#PROVIDER =AMAZON=(Banner) AD RESIZED" );

        }
    };

    /**
     * Setting the field to null means the next loadNextAd builds a new layout.
     */
    private void destroy()
    {
        if ( mAdLayout != null )
        {
            mAdLayout.destroy();
            mAdLayout = null;
        }
    }
}
