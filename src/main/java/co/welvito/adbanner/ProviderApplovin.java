/*
 * Serves banner ads through the AppLovin SDK, with the class itself acting as load and click
 * listener. init starts the SDK and, on the first call only, builds one AppLovinAdView, passing
 * the app key to it when the key is non-blank. Each loadNextAd then asks that same view for a new
 * ad. Loaded, failed and clicked callbacks go straight to the base class, and lifecycle actions
 * pause, resume or tear down the view.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashSet;
import java.util.Set;

public class ProviderApplovin extends BannerProviderBase implements AppLovinAdLoadListener , AppLovinAdClickListener
{
    /**
     * Null until init and again after a destroy action; loadNextAd does nothing while it is null.
     */
    private AppLovinAdView adView;

    public ProviderApplovin( AdProviderDTO providerDTO )
    {
        super( providerDTO );
    }

    public static boolean isProviderInstalled()
    {
        try
        {
            Class.forName( "com.applovin.adview.AppLovinAdView" );
            return true;
        }
        catch ( ClassNotFoundException e )
        {
            return false;
        }
    }

    public AppLovinAdSize getAdSize()
    {
        // 3 = 300x250, 4 = 728x90
        switch ( mBac.getSize().ordinal() )
        {
            // Ordinals follow the container's AdSize declaration order; every other size, 320x50
            // included, maps to the standard BANNER.
            case 4:

                return AppLovinAdSize.LEADER;

            case 3:

                return AppLovinAdSize.MREC;

            default:
                return AppLovinAdSize.BANNER;
        }
    }

    @Override
    public void adToView()
    {
        if ( adView == null )
            return;

        // Full container width, with the height taken from the view itself.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );

        mBac.addView( adView , params );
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
        // The view is built only once, so a second init only triggers another load.
        if ( adView == null )
        {
            AppLovinSdk.initializeSdk( context );

            AppLovinSdk sdk = AppLovinSdk.getInstance( context );

            AdProviderDTO.BannerSize bannerInfo = getBannerForView();

            // A key that is null, empty or only whitespace sends the view through the constructor
            // that takes no key.
            if ( bannerInfo.getAppKey() != null && bannerInfo.getAppKey().trim().length() > 0 )
            {
                adView = new AppLovinAdView( sdk , getAdSize() , bannerInfo.getAppKey() , context );
            }
            else
            {
                adView = new AppLovinAdView( sdk , getAdSize() , context );
            }

            adView.setAdLoadListener( this );
            adView.setAdClickListener( this );
        }

        loadNextAd();
    }

    @Override
    public void loadNextAd()
    {
        if ( adView != null )
            adView.loadNextAd();
    }

    @Override
    public void updateProviderSDK( ProviderUpdateAction action , Activity activity )
    {
        if ( adView == null )
            return;

        // 0 = pause, 1 = resume, 2 = destroy
        switch ( action.ordinal() )
        {
            case 0:

                adView.pause();
                break;

            case 1:

                adView.resume();
                break;

            case 2:

                // Clearing the field makes loadNextAd a no-op until init builds a new view.
                adView.destroy();
                adView = null;
                break;
        }
    }

    @Override
    public void adReceived( AppLovinAd appLovinAd )
    {
        loadSuccess();
    }

    @Override
    public void failedToReceiveAd( int i )
    {
        // The integer error code becomes its decimal string, so -1 becomes "-1".
        failLoad( i + "" );
    }

    @Override
    public void adClicked( AppLovinAd appLovinAd )
    {
        click();
    }
}
