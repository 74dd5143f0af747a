/*
 * Drives the SDK through the AdMob and MoPub mediation host classes, which load its custom events
 * by class name. Each test gets a new local server, a reset SDK and an activity. It requests ads
 * or adapter initialization through a host, then waits for the event strings that the host
 * records. credentialRequests counts the credential calls in the server's request log, and the
 * initialization tests use that count to tell how many times the SDK tried to start.
 */
package co.welvito.mediation;

import static co.welvito.SdkTestSupport.KEY;
import static co.welvito.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import co.welvito.SdkTestSupport;
import co.welvito.adbanner.BannerAdContainer;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import local.adnetworks.AdMobMediationHost;
import local.adnetworks.MoPubMediationHost;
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
public class MediationHostsTest {
    /**
     * These class names are handed to the AdMob host; the requests below name these classes rather
     * than passing instances.
     */
    private static final String BANNER = "com.google.android.gms.ads.mediation.customevent.WelviToCustomEventBanner";
    private static final String INTERSTITIAL = "com.google.android.gms.ads.mediation.customevent.AdMobCustomEventInterstitial";
    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A new server per test restarts the request log, so credential counts start at zero, and
        // freshSdk resets the SDK's own state.
        server = SdkTestSupport.startServer();
        SdkTestSupport.freshSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adMobHostGetsABannerViewAndAnInterstitial() throws Exception {
        AdMobMediationHost host = new AdMobMediationHost();
        // The server parameter is a JSON string holding the app key and the modules to enable; the
        // wrong-key test below changes only appId.
        String parameter = "{\"appId\":\"" + KEY + "\",\"modules\":\"Interstitial,Banner\"}";
        host.requestBanner(activity, BANNER, parameter);
        waitFor("the banner view", () -> host.events.contains("banner loaded BannerAdContainer"));
        assertTrue(host.bannerView() instanceof BannerAdContainer);

        CustomEventInterstitial interstitial = host.requestInterstitial(activity, INTERSTITIAL, parameter);
        waitFor("the interstitial", () -> host.events.contains("interstitial loaded"));
        // The show runs until the interstitial closes, so by then the opened event must already be
        // recorded.
        interstitial.showInterstitial();
        waitFor("the show", () -> host.events.contains("interstitial closed"));
        assertTrue(host.events.contains("interstitial opened"));
    }

    /** A request whose initialization failed leaves the SDK uninitialized, so the next request initializes it. */
    @Test
    public void afterAFailedInitializationTheNextAdMobRequestInitializesTheSdk() throws Exception {
        AdMobMediationHost host = new AdMobMediationHost();
        String wrong = "{\"appId\":\"demo:wrong\",\"modules\":\"Interstitial,Banner\"}";
        String right = "{\"appId\":\"" + KEY + "\",\"modules\":\"Interstitial,Banner\"}";
        // A wrong key makes the banner's initialization fail, which is the first credential call.
        // The interstitial that follows with the right key must initialize again, making the
        // second call, and then load.
        host.requestBanner(activity, BANNER, wrong);
        waitFor("the banner's failure", () -> host.events.contains("banner failed 1"));
        host.requestInterstitial(activity, INTERSTITIAL, right);
        waitFor("the interstitial", () -> host.events.contains("interstitial loaded"));
        assertFalse(host.events.contains("interstitial failed 3"));

        // freshSdk resets the SDK but not the server's log, so the count runs on. The wrong-key
        // interstitial is expected to make the third credential call and the right-key banner the
        // fourth.
        SdkTestSupport.freshSdk();
        host.requestInterstitial(activity, INTERSTITIAL, wrong);
        waitFor("the interstitial's initialization", () -> credentialRequests() == 3);
        // Gives the failed initialization time to finish before the banner request starts.
        SdkTestSupport.settle(500);
        host.requestBanner(activity, BANNER, right);
        waitFor("the banner view", () -> host.events.contains("banner loaded BannerAdContainer"));
        assertEquals(4, credentialRequests());
    }

    @Test
    public void theRewardedAdapterAnswersItsInitializationAndTriesAFailedOneAgain() throws Exception {
        AdMobMediationHost host = new AdMobMediationHost();
        String adapter = "com.google.android.gms.ads.mediation.WelviToCustomEvent";
        // The rewarded adapter takes its key from a Bundle. A failed initialization is reported
        // through the adapter's failure event with the SDK's message, and the retry with the right
        // key is expected to make a second credential call.
        Bundle wrong = new Bundle();
        wrong.putString("appId", "demo:wrong");
        host.initializeAdapter(activity, adapter, wrong, AdFormat.REWARDED);
        waitFor("the failure", () -> host.events.contains("adapter failed WelviTo SDK initialization failed"));
        Bundle right = new Bundle();
        right.putString("appId", KEY);
        host.initializeAdapter(activity, adapter, right, AdFormat.REWARDED);
        waitFor("the initialization", () -> host.events.contains("adapter initialized"));
        assertEquals(2, credentialRequests());
    }

    private long credentialRequests() {
        // endsWith matches whatever HTTP method starts the recorded request line.
        return server.requests().stream().filter(r -> r.endsWith("/sdk/v4/credentials")).count();
    }

    @Test
    public void moPubHostGetsABannerViewAndAnInterstitial() throws Exception {
        MoPubMediationHost host = new MoPubMediationHost();
        // The MoPub host takes the same appId and modules as a string map instead of JSON. It
        // reports shown and dismissed rather than opened and closed.
        Map<String, String> extras = new HashMap<>();
        extras.put("appId", KEY);
        extras.put("modules", "Interstitial,Banner");
        host.loadBanner(activity, "com.mopub.mobileads.WelviToCustomEventBanner", extras);
        waitFor("the banner view", () -> host.events.contains("banner loaded BannerAdContainer"));

        com.mopub.mobileads.CustomEventInterstitial interstitial = host.loadInterstitial(activity, "com.mopub.mobileads.WelviToCustomEventInterstitial", extras);
        waitFor("the interstitial", () -> host.events.contains("interstitial loaded"));
        interstitial.showInterstitial();
        waitFor("the show", () -> host.events.contains("interstitial dismissed"));
        assertTrue(host.events.contains("interstitial shown"));
    }
}
