/*
 * Runs native ads from start to finish against the local server. Once initialization reports that
 * native ads are available, a load for one ad walks the provider list: the first provider fails
 * and is skipped, and the next one fills. Binding that ad to a NativeAdView shows its title and
 * records an impression for the provider's app id.
 */
package co.welvito.nativeads;

import static co.welvito.SdkTestSupport.KEY;
import static co.welvito.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import co.welvito.SdkTestSupport;
import co.welvito.init.WelviTo;
import local.adnetworks.StandIn;
import local.welvito.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeAdsTest {
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        SdkTestSupport.freshSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nativeAdLoadsFromTheNextProviderBindsAndCountsItsImpression() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds "yes" on success or the error text on failure, so the assertion below prints the
        // reason when availability fails.
        final AtomicReference<String> available = new AtomicReference<>();
        WelviTo.getWelviToContextForBanner(null).setOnNativeAdsAvailabilityListener(new OnNativeAdsAvailabilityListener() {
            @Override
            public void onAvailable() {
                available.set("yes");
            }

            @Override
            public void onError(String message) {
                available.set(message);
            }
        });
        // The listener is set before initialization starts; the test then waits for whichever
        // callback fires.
        WelviTo.initializeSDK(activity, KEY, 0x10);
        waitFor("native availability", () -> available.get() != null);
        assertEquals("yes", available.get());

        final List<String> failures = new ArrayList<>();
        final AtomicReference<List<NativeAd>> loaded = new AtomicReference<>();
        WelviTo.loadNativeAds(activity, 1, new WelviToNative.AdLoadListener() {
            @Override
            public boolean onShouldSkipRTBProviders() {
                return false;
            }

            @Override
            public void onLoadAd(List<NativeAd> ads, String providerId) {
                loaded.set(ads);
            }

            @Override
            public WelviToNative.Action onFailLoadAd(String reason, String providerId) {
                failures.add(reason);
                // Returning TRY_NEXT_PROVIDER lets the load go on to the next provider after a
                // failure instead of stopping there.
                return WelviToNative.Action.TRY_NEXT_PROVIDER;
            }

            @Override
            public void onFailLoadAdAllProviders() {
                failures.add("all");
            }
        });
        // Waiting for either outcome keeps a load that fails on every provider from hanging until
        // the timeout.
        waitFor("a native ad", () -> loaded.get() != null || failures.contains("all"));

        // myTarget's slot 0 has no ad; StartApp fills.
        assertEquals(1, failures.size());
        assertEquals(1, loaded.get().size());
        NativeAdView view = new NativeAdView(activity);
        // Binding fills the view's title from the ad and leads to the impression asserted below.
        view.setNativeAd(loaded.get().get(0));
        assertEquals("StartApp stand-in ad demo-startapp-app", ((TextView) view.getTitleView()).getText().toString());
        assertTrue(StandIn.impressions().contains("StartApp demo-startapp-app"));
    }
}
