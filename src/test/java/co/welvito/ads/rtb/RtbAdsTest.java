package co.welvito.ads.rtb;

import static co.welvito.SdkTestSupport.KEY;
import static co.welvito.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

    @Test
    public void videoAdParsesItsVastAndPingsItsTrackers() throws Exception {
        VideoAd ad = new VideoAd(activity, KEY, "eu");
        ad.setInterstitialAdEventListener(new InterstitialAdEventListener() {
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
            }

            @Override
            public void onAdShowFailed() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdRewardComplete() {
            }
        });
        ad.load();
        waitFor("the video ad", () -> !events.isEmpty());

        assertEquals("loaded 40", events.get(0));
        VASTAd vast = ad.getVastAd();
        assertEquals("WelviTo RTB", vast.adSystem);
        assertEquals("00:00:15", vast.creative.duration);
        assertEquals(640, vast.creative.mediaFiles.get(0).width);
        assertEquals("5", vast.extensions.get("skip"));

        ad.trackImpression();
        VASTHelper.trackEvent(vast, "start");
        waitFor("the pings", () -> server.requests().contains("GET /track/start"));
        assertTrue(server.requests().contains("GET /track/impression"));
        assertTrue(!server.requests().contains("GET /track/complete"));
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
        view.setSize(new BannerAdView.BannerSize(320, 50));
        view.setKey(KEY, "eu");
        view.load();
        waitFor("the banner", () -> !events.isEmpty());

        assertEquals("loaded 40", events.get(0));
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }
}
