/*
 * Tests the interstitial and rewarded waterfalls against the local ad server. setUp resets the
 * SDK, registers one InterstitialListener that writes every callback as a string into a
 * synchronized events list, and resumes the activity with the SDK; each test then initialises for
 * one format and waits on those strings. The checks cover falling past a provider with no fill, a
 * second show moving to another provider, the configured reward currency, and a reward waterfall
 * of several networks served in order, plus one GDPR consent case.
 */
package co.welvito.interstitialads;

import static co.welvito.SdkTestSupport.KEY;
import static co.welvito.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import co.welvito.SdkTestSupport;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.WelviToContext;
import co.welvito.init.WelviTo;
import local.welvito.AdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FullscreenWaterfallTest {
    private AdServer server;
    private Activity activity;
    /**
     * The synchronized wrapper lets SDK callbacks add entries while the test thread polls and
     * searches the list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        SdkTestSupport.freshSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelviTo.setInterstitialListener(new InterstitialListener() {
            @Override
            public boolean onInterstitialFailedToShow(String adType) {
                events.add("failed to show " + adType);
                return true;
            }

            @Override
            public void onFirstInterstitialLoad(String adType, String provider) {
                events.add("loaded " + adType + " " + provider);
            }

            @Override
            public void onInterstitialClicked(String adType, String provider) {
                events.add("clicked " + provider);
            }

            @Override
            public void onInterstitialClosed(String adType, String provider) {
                events.add("closed " + provider);
            }

            @Override
            public void onInterstitialFailLoad(String adType, String error) {
                events.add("fail load " + adType);
            }

            @Override
            public void onInterstitialStarted(String adType, String provider) {
                events.add("started " + provider);
            }

            @Override
            public void onRewardedCompleted(String provider, String currencyName, String currencyValue) {
                events.add("reward " + provider + " " + currencyValue + " " + currencyName);
            }
        });
        WelviTo.onResume(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void initialise(int mask, final String firstLoad) throws InterruptedException {
        // This initializeSDK form takes no listener, so readiness is the first-load event instead;
        // for example, mask 4 waits for the interstitial load string given by the caller.
        WelviTo.initializeSDK(activity, KEY, mask);
        waitFor(firstLoad, () -> events.contains(firstLoad));
    }

    @Test
    public void interstitialSkipsTheFailingProviderAndShowsTheNext() throws Exception {
        // Facebook has no placement in the config, so its stand-in answers no fill.
        initialise(4, "loaded interstitial Google Admob");
        assertTrue(WelviTo.isAvailableAd("interstitial"));

        WelviTo.showInterstitialAd();
        waitFor("the close", () -> events.contains("closed Google Admob"));
        // indexOf gives the first occurrence, so started must appear before closed for the same
        // provider.
        assertTrue(events.indexOf("started Google Admob") < events.indexOf("closed Google Admob"));
    }

    @Test
    public void amazonMarksAUserWhoRefusedConsentAsSubjectToGdpr() throws Exception {
        WelviToContext context = WelviTo.getWelviToContextForBanner(null);
        context.setContext(activity);
        // GDPR is marked applicable and consent refused before the provider's init runs, which
        // then writes the IAB subject-to-GDPR key into default shared preferences as "1".
        context.prepareProviders(new JSONObject("{\"isGDPR_applicable\":true}"));
        WelviTo.setUserConsent(false);
        new ProviderAmazon("interstitial", Collections.singletonMap("interstitial", new AdProviderDTO()),
                context.getInterstitialAdsManager()).init(activity, null);
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("IABConsent_SubjectToGDPR", null));
    }

    @Test
    public void frequencyCapSendsTheSecondShowToTheNextProvider() throws Exception {
        initialise(4, "loaded interstitial Google Admob");
        // events already holds the first load here, so this waits on availability; settle then
        // turns the looper 300 ms more for the second ad to be cached.
        waitFor("both ads cached", () -> WelviTo.isAvailableAd("interstitial") && events.size() >= 1);
        SdkTestSupport.settle(300);

        WelviTo.showInterstitialAd();
        waitFor("the first close", () -> events.contains("closed Google Admob"));
        // After another 300 ms the second show goes to the next provider, and the first provider
        // has started exactly once.
        SdkTestSupport.settle(300);
        WelviTo.showInterstitialAd();
        waitFor("the second show", () -> events.contains("started Yandex"));
        assertEquals(1, Collections.frequency(events, "started Google Admob"));
    }

    @Test
    public void rewardReachesTheListenerWithTheConfiguredCurrency() throws Exception {
        // Mask 8 asks for rewarded ads; the reward string joins provider, value and currency, so 5
        // and COINS come from the server's config for this key.
        initialise(8, "loaded reward Vungle");
        WelviTo.showInterstitialAd("reward");
        waitFor("the reward", () -> events.contains("reward Vungle 5 COINS"));
        assertTrue(events.contains("closed Vungle"));
    }

    @Test
    public void rewardWaterfallGivesTheRewardOfEachNetworkOfTheRewardedMap() throws Exception {
        // The host app's AppLovin SDK key, in its manifest meta-data.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("applovin.sdk.key", "demo-applovin-key");
        // The "networks" app's reward waterfall shows each network once (max_shows 1), in its order.
        WelviTo.initializeSDK(activity, "networks:s3cret", 8);
        // With the manifest key in place, the other app's reward waterfall starts at its first
        // network.
        waitFor("the first load", () -> events.contains("loaded reward AdColony"));
        // Each round waits for a rewarded ad, shows it and waits for that network's close; the
        // list's order is the order the waterfall must serve, one show each.
        for (final String network : Arrays.asList("AdColony", "Applovin", "Google Admob", "Smaato", "Facebook", "Ogury")) {
            waitFor("a rewarded ad", () -> WelviTo.isAvailableAd("reward"));
            WelviTo.showInterstitialAd("reward");
            waitFor("the close of " + network, () -> events.contains("closed " + network));
            // Each network's start must come before its reward of 10 in that config's currency.
            assertTrue(events.indexOf("started " + network) < events.indexOf("reward " + network + " 10 GEMS"));
        }
    }
}
