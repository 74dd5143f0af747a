/*
 * Checks SDK initialisation against the local server: a good key reports success and fills
 * provider queues only for the formats asked for, while a refused app reports failure after the
 * credentials request alone. recorder stores the outcome and mask as one string, which the tests
 * poll for.
 */
package co.welvito.init;

import static co.welvito.SdkTestSupport.KEY;
import static co.welvito.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import co.welvito.SdkTestSupport;
import co.welvito.common.WelviToContext;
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
public class WelviToInitTest {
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

    private static WelviToInitializationListener recorder(final AtomicReference<String> result) {
        return new WelviToInitializationListener() {
            @Override
            public void onInitializationSuccess(int mask) {
                result.set("success " + mask);
            }

            @Override
            public void onInitializationFail(int mask) {
                result.set("fail " + mask);
            }
        };
    }

    @Test
    public void goodKeyFillsTheQueuesOfTheFormatsAsked() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // 0x20 | 8 is 32 + 8 = 40, so success comes back with mask 40; the banner and reward
        // queues are filled, and the interstitial one, not asked for, stays null.
        WelviTo.initializeSDK(activity, KEY, 0x20 | 8, recorder(result));
        waitFor("initialisation", () -> result.get() != null);

        assertEquals("success 40", result.get());
        // The queues and provider settings are read back from the SDK context returned for a null
        // argument.
        WelviToContext context = WelviTo.getWelviToContextForBanner(null);
        assertEquals(Arrays.asList("Google Admob", "Facebook", "RTB"), context.getProvidersQueues().get("banner"));
        assertEquals(Arrays.asList("Vungle"), context.getProvidersQueues().get("reward"));
        assertNull(context.getProvidersQueues().get("interstitial"));
        // The reward currency name and the provider's app key come from the server's config for
        // this key.
        assertEquals("COINS", WelviTo.getRewardedAdValues().getName());
        assertEquals("REWARDED-DEMO", context.getProvider("Vungle", "reward").getAppKey());
    }

    @Test
    public void bannedAppFailsWithoutQueues() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        WelviTo.initializeSDK(activity, "banned-app:x", 0x20, recorder(result));
        waitFor("initialisation", () -> result.get() != null);

        // The requested mask 0x20 comes back unchanged as 32 on failure.
        assertEquals("fail 32", result.get());
        // The server log holds only the credentials call, so nothing more is fetched once the app
        // is refused.
        assertEquals(Arrays.asList("POST /sdk/v4/credentials"), server.requests());
        assertNull(WelviTo.getWelviToContextForBanner(null).getProvidersQueues().get("banner"));
    }
}
