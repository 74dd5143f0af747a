/*
 * Tests the banner waterfall against the local ad server: each test puts a container into a fresh
 * activity, initialises the SDK for banners only, waits for a load and then checks the order of
 * listener events and which provider's view filled the container. setUp starts the server and
 * clears the SDK's static state first, so no test sees another's queues or listeners.
 */
package co.welvito.adbanner;

import static co.welvito.SdkTestSupport.KEY;
import static co.welvito.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.welvito.SdkTestSupport;
import co.welvito.init.WelviTo;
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
public class BannerWaterfallTest {
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        SdkTestSupport.freshSdk();
    }

    @After
    public void tearDown() {
        // Stopped after every test, since each test starts a new server in setUp.
        server.stop();
    }

    /** Places a banner container, initialises the SDK for banners with [key] and waits for a banner. */
    private BannerAdContainer bannerOf(String key, final List<String> events) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdContainer container = new BannerAdContainer(activity);
        container.setBannerListener(new BannerListener() {
            @Override
            public void onBannerLoad() {
                events.add("load");
            }

            @Override
            public void onBannerFailedToLoad() {
                events.add("failed");
            }

            @Override
            public void onBannerClicked() {
                events.add("click");
            }

            @Override
            public void onBannerFailedToLoadProvider(String providerName) {
                events.add("failed " + providerName);
            }
        });
        activity.setContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        WelviTo.onResume(activity);
        // Mask 0x20 asks for banners alone; waitFor fails the test if no load event arrives within
        // 10 s, and a provider's failure is recorded with its name before the load.
        WelviTo.initializeSDK(activity, key, 0x20);
        waitFor("a banner", () -> events.contains("load"));
        return container;
    }

    @Test
    public void failingFirstProviderFallsThroughToTheNext() throws Exception {
        List<String> events = new ArrayList<>();
        BannerAdContainer container = bannerOf(KEY, events);

        // Google Admob has no ad unit in the config, so its stand-in answers no fill.
        assertEquals(Arrays.asList("failed Google Admob", "load"), events);
        // One child only: the provider that failed leaves no view behind next to the one that
        // loaded, whose content description names it.
        assertEquals(1, container.getChildCount());
        assertEquals("Facebook stand-in ad, unit demo-banner-placement", container.getChildAt(0).getContentDescription());
    }

    @Test
    public void bannerMapNetworksYandexWithoutBlockIdFallsToUnityAds() throws Exception {
        List<String> events = new ArrayList<>();
        // Another key selects another app's config on the server, with a different waterfall: its
        // first network fails and a later one fills.
        BannerAdContainer container = bannerOf("networks:s3cret", events);

        assertEquals(Arrays.asList("failed Yandex", "load"), events);
        assertEquals("Unity Ads stand-in ad, unit banner", container.getChildAt(0).getContentDescription());
    }
}
