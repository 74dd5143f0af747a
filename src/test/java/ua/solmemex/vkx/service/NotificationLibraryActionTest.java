/*
 * Signs in against a local server, fetches a track by key through AudiosRequest, plays it in
 * ModernMediaPlaybackService, and checks the last notification action. Sending the add action's
 * saved intent into the running service must turn that action into "Remove from library" and make
 * the track the first one on user 101's music page on the server. With notification_hide_like
 * switched on, the user's own track must show "Next" as the last action instead.
 */
package ua.solmemex.vkx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import local.musicapi.MusicApiServer;
import ua.solmemex.vkx.TestUser;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import unnamed.ApiClient;
import unnamed.AudiosRequest;
import unnamed.MusicPageRequest;
import unnamed.PlaybackHub;
import unnamed.PlayerController;
import unnamed.TrackInfoKt;
import unnamed.TrackSource;

/** The notification's "Add to library" action adds the playing track on the server and then offers removal. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLibraryActionTest {
    private MusicApiServer server;
    private ServiceController<ModernMediaPlaybackService> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        PlaybackHub.listeners.clear();
        server.stop();
    }

    private static String lastAction(Notification n) {
        // Takes the final action's title; the notification must have at least one action, or the
        // index is -1 and the lookup throws.
        return n.actions[n.actions.length - 1].title.toString();
    }

    /** Signs the stub's user in and plays the track {@code key} with the player service just created. */
    private ModernMediaPlaybackService play(String key, List<AudioTrack> tracks) throws Exception {
        // Each call starts a new server and keeps it for tearDown, so a test may call play only
        // once.
        server = TestUser.signIn();
        // Drops the "restricted" field from every row of the server's tracks table before any
        // track is fetched.
        for (java.util.Map<String, Object> t : server.table("tracks")) t.remove("restricted");
        AudiosRequest byId = new AudiosRequest();
        byId.param("audios", key);
        // The blocking call runs on the test thread, and the results go into the caller's list so
        // the test can read the fetched title afterwards.
        tracks.addAll(ApiClient.executeBlocking(byId));
        // Only the first URL is registered, because playback starts at index 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tracks.get(0).url), new ShadowMediaPlayer.MediaInfo(60_000, 0));

        PlayerController.INSTANCE.play(tracks, 0, true, TrackInfoKt.playSourceOf(TrackSource.GLOBAL));
        controller = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void addActionPutsTheTrackInTheLibrary() throws Exception {
        List<AudioTrack> tracks = new ArrayList<>();
        ModernMediaPlaybackService service = play("-202_4", tracks);
        assertEquals("Add to library", lastAction(shadowOf(service).getLastForegroundNotification()));

        // The saved intent wrapped by the PendingIntent is delivered straight to the existing
        // service with start id 2, instead of being sent through the system.
        Intent add = shadowOf(ModernMediaPlaybackService.loadAd(7)).getSavedIntent();
        controller.withIntent(add).startCommand(0, 2);
        // Adding needs a server round trip, so this polls up to 200 times with 20 ms sleeps (about
        // 4 s) until the last action flips.
        for (int i = 0; i < 200 && !"Remove from library".equals(lastAction(shadowOf(service).getLastForegroundNotification())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Remove from library", lastAction(shadowOf(service).getLastForegroundNotification()));
        // Reads user 101's page back from the server; the added track must come first.
        MusicPageRequest.Page page = ApiClient.executeBlocking(new MusicPageRequest(101, 0, 10));
        assertTrue(page.getAudioBlock().getTracks().get(0).title.equals(tracks.get(0).title));
    }

    @Test
    public void theHideLibraryButtonSwitchHidesRemoveForMyOwnTrack() throws Exception {
        // Stored before play so that the first notification is already built with the switch on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("notification_hide_like", true).commit();
        ModernMediaPlaybackService service = play("101_9", new ArrayList<>());
        // With the switch on, the last action is Next, so no library action is shown for this
        // track.
        assertEquals("Next", lastAction(shadowOf(service).getLastForegroundNotification()));
    }
}
