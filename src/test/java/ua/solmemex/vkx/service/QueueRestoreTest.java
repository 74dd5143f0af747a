/*
 * Checks that a paused session survives the playback service being destroyed. The test signs in to
 * the local music server, fetches three tracks by id and queues them. It then starts the service,
 * seeks, pauses and destroys it. After one track is removed from the server and the main activity
 * is launched, a second service instance must report a queue of two tracks, the same current
 * track, the paused state, the seek position and the queue's source. startService serves both
 * starts, and tearDown destroys the latest controller, stops the server and clears the saved-queue
 * holder.
 */
package ua.solmemex.vkx.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

import java.util.List;

import local.musicapi.MusicApiServer;
import ua.solmemex.vkx.TestUser;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.activity.AppActivity;
import ua.solmemex.vkxreborn.playback.util.QueueSaveHolder;
import unnamed.ApiClient;
import unnamed.AudiosRequest;
import unnamed.PlaybackHub;
import unnamed.PlaybackState;
import unnamed.PlayerController;
import unnamed.TrackInfoKt;
import unnamed.TrackSource;

/** The queue, index and position outlive the player: saved on pause, brought back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class QueueRestoreTest {
    /**
     * Set by TestUser.signIn at the start of the test and stopped in tearDown.
     */
    private MusicApiServer server;
    /**
     * Holds the most recently built service; the second start overwrites it, which is why the
     * first instance is destroyed inside the test.
     */
    private ServiceController<ModernMediaPlaybackService> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        server.stop();
        // QueueSaveHolder is a process-wide singleton, so it is cleared to keep a saved queue from
        // reaching the next test.
        QueueSaveHolder.INSTANCE.clear();
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), for the app to request a service start,
     * idling the main looper each round so posted work can issue it. Robolectric only records the
     * request, so the service is then built and created by hand; if no request comes, the loop
     * simply ends and the service is created anyway.
     */
    private ModernMediaPlaybackService startService() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Consumes the recorded start request so the second call waits for a new one instead of
        // seeing this one again.
        shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        // Runs work posted during onCreate before the caller reads the service's queue, state or
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void queueComesBackAfterRestart() throws Exception {
        server = TestUser.signIn();
        AudiosRequest byId = new AudiosRequest();
        // One request resolves all three keys; the response order gives the indexes 0 to 2 used
        // below.
        byId.param("audios", "-201_1,-201_2,-202_3");
        List<? extends AudioTrack> tracks = ApiClient.executeBlocking(byId);
        for (AudioTrack t : tracks) {
            // Registers each stream URL with ShadowMediaPlayer, converting the track's seconds to
            // milliseconds (180 s becomes 180000), because the shadow rejects data sources it has
            // no info for.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(t.url), new ShadowMediaPlayer.MediaInfo(t.duration * 1000, 0));
        }

        // Starts at index 1, the second fetched track, tagged with the POPULAR source that the
        // restored queue must still carry.
        PlayerController.INSTANCE.play(new java.util.ArrayList<>(tracks), 1, true, TrackInfoKt.playSourceOf(TrackSource.POPULAR));
        ModernMediaPlaybackService first = startService();
        first.seekTo(42_000);
        // Lets the seek to 42000 ms settle before pause runs.
        shadowOf(Looper.getMainLooper()).idle();
        first.pause();
        controller.destroy();

        // The app starts again without the queue's first track on the server: its main screen brings the queue back.
        server.table("tracks").removeIf(t -> "Aurora".equals(t.get("title")));
        Robolectric.buildActivity(AppActivity.class).setup();
        ModernMediaPlaybackService second = startService();
        // Three saved tracks minus the one removed from the server leaves two; the current track
        // must still be the one that was at index 1, so the restored index has to follow the
        // shift.
        assertEquals(2, second.queue.size());
        assertEquals(tracks.get(1).title, PlaybackHub.currentTrack.title);
        assertEquals(PlaybackState.PAUSED, second.playbackState);
        assertEquals(42_000L, second.currentPosition());
        assertEquals(TrackSource.POPULAR, second.queueInfo.source);
    }
}
