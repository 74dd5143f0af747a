/*
 * Serves banner ads through the Google Mobile Ads SDK for the shared banner base class. init and
 * every later loadNextAd throw away any current AdView and build a new one sized from the
 * container's AdSize. Each load fills an AdRequest with birthday, gender and location read from
 * the WelviTo targeting context before starting it. The anonymous AdListener reports results back
 * to the base class through loadSuccess, failLoad and click. adToView places the current view in
 * the container, and updateProviderSDK forwards pause, resume and destroy to it.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class ProviderAdMob extends BannerProviderBase
{
    /**
     * Null before the first load and after destroy; adToView and updateProviderSDK do nothing
     * while it is null.
     */
    private AdView adView;

    public ProviderAdMob( AdProviderDTO providerDTO )
    {
        super( providerDTO );
    }

    //--------------------------------------------------------------------------

    private com.google.android.gms.ads.AdSize getAdSize()
    {
        // Maps the container's size to the SDK constant; any size not matched below falls back to
        // the standard 320x50 BANNER.
        AdSize size = mBac.getSize();

        if ( size == AdSize.BANNER_320x50 )
            return com.google.android.gms.ads.AdSize.BANNER;

        if ( size == AdSize.BANNER_300x250 )
            return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;

        if ( size == AdSize.BANNER_728x90 )
            return com.google.android.gms.ads.AdSize.LEADERBOARD;

        return com.google.android.gms.ads.AdSize.BANNER;
    }

    //--------------------------------------------------------------------------

    public static boolean isProviderInstalled()
    {
        try
        {
            // Returns false instead of throwing when the SDK classes are not packaged with the
            // app.
            Class.forName( "com.google.android.gms.ads.AdView" );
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

        LinearLayout.LayoutParams params;

        if ( adView.getAdSize().equals( com.google.android.gms.ads.AdSize.SMART_BANNER ) )
        {
            params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        }
        else
        {
            // The SDK size is in density-independent pixels, so it is scaled to physical pixels:
            // MEDIUM_RECTANGLE 300x250 at density 2.0 gives 600x500, and the int cast drops any
            // fraction.
            float scale = mBac.getContext().getResources().getDisplayMetrics().density;
            int w = ( int ) ( adView.getAdSize().getWidth() * scale );
            int h = ( int ) ( adView.getAdSize().getHeight() * scale );
            params = new LinearLayout.LayoutParams( w, h );
        }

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
        loadNextAd();
    }

    @Override
    public void loadNextAd()
    {
        AdProviderDTO.BannerSize bannerInfo = getBannerForView();

        // Each call replaces the view rather than reusing it, and the new view is not added to the
        // container here; that is done by adToView.
        destroy();

        adView = new AdView( mBac.getContext() );
        adView.setAdUnitId( bannerInfo.getAppId() );
        adView.setAdSize( getAdSize() );
        adView.setAdListener( adListener );

        // Targeting values arrive as strings and may be null; each is applied only when it
        // converts to a usable value.
        WelviToContext context = WelviTo.getWelviToContextForBanner( this.mBac.manager );

        String birthday = context.getTargetingParam( "birthday" );
        String gender = context.getTargetingParam( "gender" );
        String latitude = context.getTargetingParam( "latitude" );
        String longitude = context.getTargetingParam( "longitude" );

        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        // Set birthday
        Date birthdayDate = TargetingParam.birthdayToDate( birthday );
        if( birthdayDate != null )
        {
            requestBuilder.setBirthday( birthdayDate );
        }

        // Set Gender
        if( gender != null && gender.equals( "female" ) )
        {
            requestBuilder.setGender( AdRequest.GENDER_FEMALE );
        }
        else if( gender != null && gender.equals( "male" ) )
        {
            requestBuilder.setGender( AdRequest.GENDER_MALE );
        }

        // Set Location
        Location location = TargetingParam.getLocation( latitude, longitude );
        if( location != null )
        {
            requestBuilder.setLocation( location );
        }

        // Build AdRequest after setting targeting parameters
        AdRequest adRequest = requestBuilder.build();

        adView.loadAd( adRequest );
    }

    private void destroy()
    {
        if ( adView != null )
        {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void updateProviderSDK( ProviderUpdateAction action , Activity activity )
    {
        if ( adView == null )
            return;

        // 0 = pause, 1 = resume, 2 = destroy
        switch ( action.ordinal() )
        {
            // Dispatch is on the enum's ordinal, so these cases depend on the declaration order of
            // ProviderUpdateAction; any other ordinal is ignored.
            case 0:

                adView.pause();
                break;

            case 1:

                adView.resume();
                break;

            case 2:

                destroy();
                break;
        }
    }

    /**
     * Only load success, load failure and leaving the application reach the base class; opened and
     * closed just run the SDK defaults.
     */
    public AdListener adListener = new AdListener()
    {
        @Override
        public void onAdClosed()
        {
            super.onAdClosed();
        }

        public void onAdFailedToLoad( int i )
        {
            // The numeric SDK error code is passed on as its decimal string, so 3 becomes "3".
            failLoad( String.valueOf( i ) );
        }

        public void onAdLeftApplication()
        {
            // Leaving the application is what this provider counts as a click.
            click();
        }

        @Override
        public void onAdOpened()
        {
            super.onAdOpened();
        }

        public void onAdLoaded()
        {
            loadSuccess();
        }
    };
}
