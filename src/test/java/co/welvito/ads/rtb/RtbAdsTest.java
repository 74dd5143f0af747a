/*
 * Tests the RTB formats against the local ad server: a VAST video ad, an HTML interstitial shown
 * in AdActivity and an HTML banner view. Each listener appends a short string to the shared events
 * list, so each test waits for the first event and asserts on it; the server keeps a log of the
 * requests it got, which shows which trackers were pinged.
 */
package co.welvito.ads.rtb;

import static co.welvito.SdkTestSupport.KEY;
import static co.welvito.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import co.welvito.SdkTestSupport;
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
public class RtbAdsTest {
    private AdServer server;
    private Activity activity;
    /**
     * JUnit builds a new test instance for each test method, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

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

    private InterstitialAdEventListener recorder() {
        return new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSuccess(int rType) {
                events.add("loaded " + rType);
            }

            @Override
            public void onAdLoadFailure(String reason) {
                events.add("failed " + reason);
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdShowFailed() {
                events.add("show failed");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdRewardComplete() {
                events.add("reward");
            }
        };
    }

    @Test
    public void videoAdParsesItsVastAndPingsItsTrackers() throws Exception {
        VideoAd ad = new VideoAd(activity, KEY, "eu");
        ad.setInterstitialAdEventListener(recorder());
        ad.load();
        // Any first event ends the wait, so a failed load shows up as a wrong first element rather
        // than a timeout.
        waitFor("the video ad", () -> !events.isEmpty());

        assertEquals("loaded 40", events.get(0));
        VASTAd vast = ad.getVastAd();
        assertEquals("WelviTo RTB", vast.adSystem);
        assertEquals("00:00:15", vast.creative.duration);
        assertEquals(640, vast.creative.mediaFiles.get(0).width);
        assertEquals("5", vast.extensions.get("skip"));

        // Impression and start are reported, complete is not; the log must hold the first two
        // pings and lack the third, so each tracker fires only for its own event.
        ad.trackImpression();
        VASTHelper.trackEvent(vast, "start");
        // The pings go out asynchronously, so the test waits for start; impression is then checked
        // without waiting.
        waitFor("the pings", () -> server.requests().contains("GET /track/start"));
        assertTrue(server.requests().contains("GET /track/impression"));
        assertTrue(!server.requests().contains("GET /track/complete"));
    }

    @Test
    public void htmlInterstitialShowsInAdActivityAndCloses() throws Exception {
        InterstitialAd ad = new InterstitialAd(activity, KEY, "eu", "image");
        ad.setInterstitialAdEventListener(recorder());
        ad.load();
        waitFor("the ad", () -> !events.isEmpty());
        assertEquals("loaded 40", events.get(0));

        ad.show();
        // Robolectric records the intent instead of starting the activity, so the test builds
        // AdActivity from that intent to run its lifecycle and see the show event.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        AdActivity shown = Robolectric.buildActivity(AdActivity.class, started).setup().get();
        assertTrue(events.contains("show"));
        // Clicking the close view must report close and finish the activity.
        shown.findViewById(co.welvito.adcelrtb.R.id.welvito_ad_close).performClick();
        assertTrue(events.contains("close"));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void htmlBannerLoadsIntoItsView() throws Exception {
        BannerAdView view = new BannerAdView(activity);
        view.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoad(int rType) {
                events.add("loaded " + rType);
            }

            @Override
            public void onAdFailedToLoad(String reason) {
                events.add("failed " + reason);
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }
        });
        // The size and key are set before load, here a 320 by 50 banner.
        view.setSize(new BannerAdView.BannerSize(320, 50));
        view.setKey(KEY, "eu");
        view.load();
        waitFor("the banner", () -> !events.isEmpty());

        assertEquals("loaded 40", events.get(0));
        // The loaded banner has JavaScript enabled in its WebView settings.
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }
}
