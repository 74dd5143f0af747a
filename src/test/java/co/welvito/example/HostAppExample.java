/*
 * Walks through a host app's use of the SDK in one Robolectric test: it points the SDK at a local
 * ad server, initialises it, fills a banner, shows an interstitial and then a rewarded ad, and
 * binds a native ad, printing each step. Listener callbacks set volatile flags, and runUntil turns
 * the main looper until a flag holds, so each step starts only after the previous one has
 * finished. It asserts nothing and its waits end silently after about 10 s, so a stalled step
 * shows up only as a later failure.
 */
package co.welvito.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import co.welvito.adbanner.BannerAdContainer;
import co.welvito.adbanner.BannerListener;
import co.welvito.init.WelviTo;
import co.welvito.init.WelviToInitializationListener;
import co.welvito.interstitialads.InterstitialListener;
import co.welvito.nativeads.NativeAd;
import co.welvito.nativeads.NativeAdView;
import co.welvito.nativeads.WelviToNative;
import local.welvito.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A host app's part, run on Robolectric against the stand-in ad server (stubs/local/welvito):
 *   mvn -o -B test -Dtest=HostAppExample -Dsurefire.failIfNoSpecifiedTests=false
 * It initialises the SDK with a key, places a banner, shows an interstitial and a rewarded video,
 * and binds a native ad, printing what each step got.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostAppExample {
    /**
     * Written by listener callbacks and read in runUntil's conditions; volatile makes a write from
     * another thread visible to the polling loop.
     */
    private volatile boolean initialised, bannerShown, interstitialClosed, rewardClosed;
    private volatile List<NativeAd> nativeAds;

    private static void print(String line) {
        System.out.println("[host app] " + line);
    }

    /** The device's main thread runs until [done] (Robolectric runs it when asked). */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of at least 20 ms cap each wait at roughly 10 s; at the cap it returns
        // without failing, and the next step runs anyway.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void run() throws Exception {
        AdServer server = new AdServer();
        // Set before initializeSDK so the SDK's first request, the credentials call, goes to the
        // local server.
        System.setProperty("welvito.server", server.baseUrl());
        // The device has Play services, which most ad networks require.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionName = "19.0.0";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Installing the package into the shadow package manager makes Play services appear on the
        // device.
        shadowOf(activity.getPackageManager()).installPackage(gms);

        // 1. Initialise with the SDK key, for banners, interstitials, rewarded videos and native ads.
        WelviTo.setInterstitialListener(new InterstitialListener() {
            @Override
            public boolean onInterstitialFailedToShow(String adType) {
                print(adType + ": nothing to show");
                return true;
            }

            @Override
            public void onFirstInterstitialLoad(String adType, String provider) {
                print(adType + ": first ad loaded from " + provider);
            }

            @Override
            public void onInterstitialClicked(String adType, String provider) {
            }

            @Override
            public void onInterstitialClosed(String adType, String provider) {
                print(adType + ": " + provider + " ad closed");
                // The ad type tells the two full-screen formats apart, so one listener wakes both
                // waits; |= keeps a flag set once it is set.
                interstitialClosed |= adType.equals("interstitial");
                rewardClosed |= adType.equals("reward");
            }

            @Override
            public void onInterstitialFailLoad(String adType, String error) {
                print(adType + ": no ad (" + error + ")");
            }

            @Override
            public void onInterstitialStarted(String adType, String provider) {
                print(adType + ": showing an ad from " + provider);
            }

            @Override
            public void onRewardedCompleted(String provider, String currencyName, String currencyValue) {
                print("reward: " + currencyValue + " " + currencyName + " from " + provider);
            }
        });
        WelviTo.onResume(activity);
        // The mask is 32 + 4 + 8 + 16 = 60, one bit for each of the four formats.
        WelviTo.initializeSDK(activity, "demo:s3cret", 0x20 | 4 | 8 | 0x10, new WelviToInitializationListener() {
            @Override
            public void onInitializationSuccess(int adTypeMask) {
                print("SDK initialised");
                initialised = true;
            }

            @Override
            public void onInitializationFail(int adTypeMask) {
                print("SDK initialisation failed");
            }
        });
        // Later steps use the provider queues, so they wait for success; a failure only prints and
        // leaves this wait to run out.
        runUntil(() -> initialised);

        // 2. Place a banner container; the waterfall fills it.
        final BannerAdContainer banner = new BannerAdContainer(activity);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerLoad() {
                bannerShown = true;
            }

            @Override
            public void onBannerFailedToLoad() {
                print("banner: every provider failed");
            }

            @Override
            public void onBannerClicked() {
            }

            @Override
            public void onBannerFailedToLoadProvider(String providerName) {
                print("banner: " + providerName + " had no ad, trying the next provider");
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        activity.setContentView(root);
        // Waits for a child as well as the load event, since the child's content description is
        // printed next.
        runUntil(() -> bannerShown && banner.getChildCount() > 0);
        print("banner filled by: " + banner.getChildAt(0).getContentDescription());

        // 3. Show an interstitial, then a rewarded video.
        runUntil(() -> WelviTo.isAvailableAd("interstitial"));
        // With no argument it shows the interstitial type, the one just checked as available.
        WelviTo.showInterstitialAd();
        runUntil(() -> interstitialClosed);
        // Only after the interstitial has closed does the reward wait start, so the two
        // full-screen ads never overlap.
        runUntil(() -> WelviTo.isAvailableAd("reward"));
        WelviTo.showInterstitialAd("reward");
        runUntil(() -> rewardClosed);

        // 4. Load a native ad and bind it to a view.
        WelviTo.loadNativeAds(activity, 1, new WelviToNative.AdLoadListener() {
            @Override
            public boolean onShouldSkipRTBProviders() {
                return false;
            }

            @Override
            public void onLoadAd(List<NativeAd> ads, String providerId) {
                // Its becoming non-null ends the wait below; a failure on every provider leaves it
                // null.
                nativeAds = ads;
            }

            @Override
            public WelviToNative.Action onFailLoadAd(String reason, String providerId) {
                print("native: " + reason + ", trying the next provider");
                return WelviToNative.Action.TRY_NEXT_PROVIDER;
            }

            @Override
            public void onFailLoadAdAllProviders() {
                print("native: no provider had an ad");
            }
        });
        runUntil(() -> nativeAds != null);
        NativeAdView nativeView = new NativeAdView(activity);
        root.addView(nativeView);
        nativeView.setNativeAd(nativeAds.get(0));
        // getTitleView returns a plain View, so it is cast to TextView to read the bound title.
        print("native ad bound: \"" + ((TextView) nativeView.getTitleView()).getText() + "\"");

        // No @After method here, so the server is stopped at the end of the test body.
        server.stop();
    }
}
