package co.welvito.mediation;

import static co.welvito.SdkTestSupport.KEY;
import static co.welvito.SdkTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import co.welvito.SdkTestSupport;
import co.welvito.adbanner.BannerAdContainer;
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
    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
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
        String parameter = "{\"appId\":\"" + KEY + "\",\"modules\":\"Interstitial,Banner\"}";
        host.requestBanner(activity, "com.google.android.gms.ads.mediation.customevent.WelviToCustomEventBanner", parameter);
        waitFor("the banner view", () -> host.events.contains("banner loaded BannerAdContainer"));
        assertTrue(host.bannerView() instanceof BannerAdContainer);

        CustomEventInterstitial interstitial = host.requestInterstitial(activity,
                "com.google.android.gms.ads.mediation.customevent.AdMobCustomEventInterstitial", parameter);
        waitFor("the interstitial", () -> host.events.contains("interstitial loaded"));
        interstitial.showInterstitial();
        waitFor("the show", () -> host.events.contains("interstitial closed"));
        assertTrue(host.events.contains("interstitial opened"));
    }

    @Test
    public void moPubHostGetsABannerViewAndAnInterstitial() throws Exception {
        MoPubMediationHost host = new MoPubMediationHost();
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
