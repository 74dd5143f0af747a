/*
 * Sends MEDIA_PLAY_FROM_SEARCH intents to GBridgeActivity for a signed-in user on a local server,
 * then checks what PlaybackHub reports as the current track. Each request must leave the activity
 * finishing right after create(). The search finishes later, so the test polls and idles the main
 * looper until a service start or a title change shows up. Robolectric only records a service
 * start, so the player service is built by hand after the first request and kept for tearDown.
 */
package ua.solmemex.vkx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import local.musicapi.MusicApiServer;
import ua.solmemex.vkx.TestUser;
import ua.solmemex.vkx.service.ModernMediaPlaybackService;
import unnamed.PlaybackHub;

/** A play-from-search request plays what its focus (or, with none, its query) names, found by the search, and the bridge finishes. */
@RunWith(RobolectricTestRunner.class)
public class GBridgeActivityTest {
    private MusicApiServer server;
    private ServiceController<ModernMediaPlaybackService> player;

    @After
    public void tearDown() {
        if (player != null) player.destroy();
        // listeners is a static collection, so clearing it keeps anything registered during this
        // test out of the next one.
        PlaybackHub.listeners.clear();
        server.stop();
    }

    /**
     * Builds a search intent whose focus extra is "vnd.android.cursor.item/" plus the given focus,
     * with one more extra holding the text. It stops at create(), because the tests only need to
     * know whether the bridge has already finished.
     */
    private static GBridgeActivity request(String focus, String key, String text) {
        Intent search = new Intent("android.media.action.MEDIA_PLAY_FROM_SEARCH")
                .putExtra("android.intent.extra.focus", "vnd.android.cursor.item/" + focus).putExtra(key, text);
        return Robolectric.buildActivity(GBridgeActivity.class, search).create().get();
    }

    @Test
    public void anArtistRequestOrABareQueryPlaysTheTrackFoundAndAnEmptyQueryPlaysNothing() throws Exception {
        server = TestUser.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer can only prepare URLs it has info for; this one is 60 000 ms long and
        // ready after a 0 ms delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "audio/-202_3.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));

        assertTrue(request("artist", "android.intent.extra.artist", "Harbour Jazz").isFinishing());
        // Polls at most 250 times with 20 ms sleeps (about 5 s) until the bridge asks to start a
        // service, idling the looper each pass so that posted results are delivered.
        for (int i = 0; i < 250 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The recorded start never runs a service, so the service is created here and the looper
        // idled; after that the current track can be read.
        player = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Blue Pier", PlaybackHub.currentTrack.title);

        // A spoken request with no focus searches its bare query.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "audio/-201_2.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // No focus extra is set; the text goes in the "query" extra only.
        Intent spoken = new Intent("android.media.action.MEDIA_PLAY_FROM_SEARCH").putExtra("query", "Frost Line");
        assertTrue(Robolectric.buildActivity(GBridgeActivity.class, spoken).create().get().isFinishing());
        // The service already exists by now, so the loop waits for the title to change instead of
        // for a service start.
        for (int i = 0; i < 250 && !"Frost Line".equals(PlaybackHub.currentTrack.title); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Frost Line", PlaybackHub.currentTrack.title);

        // Searched, an empty query would match every track and play the first (Aurora).
        assertTrue(request("*", "query", "").isFinishing());
        // There is no event to wait for when nothing should play, so the loop waits a fixed ~1 s
        // (50 × 20 ms) and then checks that the earlier track is still current.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Frost Line", PlaybackHub.currentTrack.title);
    }
}
