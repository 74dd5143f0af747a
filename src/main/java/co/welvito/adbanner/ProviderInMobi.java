/*
 * Serves banner ads through the InMobi SDK. init sets SDK logging and, on its first run, starts
 * the SDK with GDPR data when GDPR applies. On that same run it builds one InMobiBanner from the
 * numeric app key, pushes keywords, age, location and gender from the WelviTo targeting context,
 * and sizes the banner from the device type. The banner is kept for the life of the provider; each
 * loadNextAd adds it to the container and asks it to load again, and its auto-refresh follows the
 * base class flag. The listener forwards load success, failure and clicks to the base class and
 * ignores the other events.
 */
package co.welvito.adbanner;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.widget.RelativeLayout;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.GDPRUserConsent;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;
import co.welvito.common.Utilities;
import co.welvito.init.WelviTo;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderInMobi extends BannerProviderBase
{
    /**
     * Built once in init and never set back to null in this class.
     */
    private InMobiBanner adView;

    public ProviderInMobi( AdProviderDTO providerDTO )
    {
        super( providerDTO );
    }

    public static boolean isProviderInstalled()
    {
        try
        {
            Class.forName( "com.inmobi.ads.InMobiBanner" );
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
        return 15;
    }

    //---------------------------------------------------------------------------------

    private RelativeLayout.LayoutParams newLayoutParams()
    {
        // Tablets get 468x60 and other devices get 320x50, both in density-independent pixels,
        // whatever size the container asks for.
        boolean isTablet = Utilities.isTablet( mBac.getContext() );

        // Size of standard banner ads
        int width = ( isTablet ) ? 468 : 320;
        int height = ( isTablet ) ? 60 : 50;

        // Get device-specific scaling factor
        float scale = mBac.getContext().getResources().getDisplayMetrics().density;

        // Calculate scaled (device-specific) dimensions
        width = ( int ) ( ( width * scale ) + 0.5f );
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.75 a height of
        // 50 gives 87.5 + 0.5 = 88.0, so the result is 88 rather than the truncated 87.
        height = ( int ) ( ( height * scale ) + 0.5f );

        return new RelativeLayout.LayoutParams( width, height );
    }

    @Override
    public void adToView()
    {
        if ( adView == null )
            return;

        // Reuses the layout parameters set in init rather than computing new ones.
        mBac.addView( adView , adView.getLayoutParams() );
    }

    @Override
    public Set<AdSize> getSupportedSizes()
    {
        HashSet<AdSize> set = new HashSet<AdSize>();

        // Only 320x50 is offered, because newLayoutParams sizes the view from the device type and
        // not from the container.
        set.add( AdSize.BANNER_320x50 );

        return set;
    }

    @Override
    public void init( Context context )
    {
        if( WelviTo.isLoggingEnabled() )
        {
            InMobiSdk.setLogLevel( InMobiSdk.LogLevel.DEBUG );
        }

        // Everything inside runs once per provider, so targeting values read here are not
        // refreshed by later init calls.
        if ( adView == null )
        {
            AdProviderDTO.BannerSize bannerInfo = getBannerForView();

            WelviToContext welviToContext = WelviTo.getWelviToContextForBanner( this.mBac.manager );

            if( welviToContext.isGDPRApplicable() )
            {
                JSONObject gdprConsentObject = new JSONObject();
                try
                {
                    // The consent flag is true only for an explicit CONSENT value, and the gdpr
                    // flag is always "1" on this path.
                    if( welviToContext.getGdprUserConsent() == GDPRUserConsent.CONSENT )
                    {
                        gdprConsentObject.put( "gdpr_consent_available", true );
                    }
                    else
                    {
                        gdprConsentObject.put( "gdpr_consent_available", false );
                    }
                    gdprConsentObject.put( "gdpr", "1" );
                }
                catch ( JSONException e )
                {
                    // A failure while filling the object is only printed, and init goes on with
                    // whatever keys were already set.
                    e.printStackTrace();
                }

                InMobiSdk.init( context, bannerInfo.getAppId(), gdprConsentObject );
            }
            else
            {
                InMobiSdk.init( context, bannerInfo.getAppId() );
            }

            // The app key must parse as a long, or Long.parseLong throws NumberFormatException;
            // the cast also requires an Activity context.
            adView =  new InMobiBanner( ( Activity ) context , Long.parseLong( bannerInfo.getAppKey() ) );

            String keywords = welviToContext.getTargetingParam( "keywords" );
            String age = welviToContext.getTargetingParam( "age" );

            if( keywords != null )
            {
                adView.setKeywords( keywords );
            }

            if( age != null )
            {
                // Age is parsed as a decimal int, so a non-numeric value throws
                // NumberFormatException.
                InMobiSdk.setAge( Integer.parseInt( age ) );
            }

            String latitude = welviToContext.getTargetingParam( "latitude" );
            String longitude = welviToContext.getTargetingParam( "longitude" );

            // Location is set only when both coordinates are present.
            if( latitude != null && longitude != null )
            {
                Location location = TargetingParam.getLocation( latitude, longitude );
                InMobiSdk.setLocation( location );
            }

            String gender = welviToContext.getTargetingParam( "gender" );

            if( gender != null )
            {
                // Any non-null value other than "male" is sent as FEMALE.
                if( gender.equals( "male" ) )
                {
                    InMobiSdk.setGender( InMobiSdk.Gender.MALE );
                }
                else
                {
                    InMobiSdk.setGender( InMobiSdk.Gender.FEMALE );
                }
            }

            RelativeLayout.LayoutParams params = newLayoutParams();
            adView.setLayoutParams( params );

            adView.setListener( bannerListener );

            // autoRefresh is the base class flag at this moment; later changes arrive through
            // setAutoRefresh.
            adView.setEnableAutoRefresh( autoRefresh );
        }

        loadNextAd();
    }

    @Override
    public void loadNextAd()
    {
        if ( adView == null )
            return;

        // The banner is added to the container on every load, before the request starts.
        mBac.addView( adView , adView.getLayoutParams() );

        adView.load();
    }

    /**
     * Lifecycle actions are ignored, so the banner is never paused, resumed or destroyed here.
     */
    @Override
    public void updateProviderSDK( ProviderUpdateAction action , Activity activity )
    {
    }

    @Override
    public void setAutoRefresh( boolean autoRefresh )
    {
        // Before the banner exists, only the base class call has any effect.
        super.setAutoRefresh( autoRefresh );

        if( adView != null )
        {
            adView.setEnableAutoRefresh( autoRefresh );
        }
    }

    /**
     * Only load success, load failure and clicks reach the base class; the other callbacks are
     * left empty.
     */
    private BannerAdEventListener bannerListener = new BannerAdEventListener()
    {
        @Override
        public void onAdLoadSucceeded( InMobiBanner inMobiBanner )
        {
            loadSuccess();
        }

        @Override
        public void onAdLoadFailed( InMobiBanner inMobiBanner , InMobiAdRequestStatus inMobiAdRequestStatus )
        {
            // The SDK's status message becomes the failure reason.
            failLoad( inMobiAdRequestStatus.getMessage() );
        }

        @Override
        public void onAdDisplayed( InMobiBanner inMobiBanner )
        {
        }

        @Override
        public void onAdDismissed( InMobiBanner inMobiBanner )
        {

        }

        @Override
        public void onUserLeftApplication( InMobiBanner inMobiBanner )
        {

        }

        @Override
        public void onRequestPayloadCreated( byte[] bytes )
        {

        }

        @Override
        public void onRequestPayloadCreationFailed( InMobiAdRequestStatus inMobiAdRequestStatus )
        {

        }

        @Override
        public void onAdClicked( InMobiBanner inMobiBanner , Map<Object, Object> map )
        {

            click();
        }

        @Override
        public void onRewardsUnlocked( InMobiBanner inMobiBanner , Map<Object, Object> map )
        {

        }
    };
}
