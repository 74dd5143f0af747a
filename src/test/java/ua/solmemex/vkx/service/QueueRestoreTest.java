package ua.solmemex.vkx.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.json.JSONObject;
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
import okhttp3.Request;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.VKXApplication;
import unnamed.ApiClient;
import unnamed.AudiosRequest;
import unnamed.PlaybackHub;
import unnamed.PlaybackState;
import unnamed.PlayerController;
import unnamed.Prefs;
import unnamed.TrackInfoKt;
import unnamed.TrackSource;

/** The queue, index and position outlive the player: saved on pause, brought back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class QueueRestoreTest {
    private MusicApiServer server;
    private ServiceController<ModernMediaPlaybackService> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        server.stop();
    }

    private ModernMediaPlaybackService startService() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // the queue's tracks come from the server on a background thread: wait for them in real time too
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void queueComesBackAfterRestart() throws Exception {
        server = new MusicApiServer();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("auth_proxy_api", server.baseUrl()).commit();
        String body = VKXApplication.client.newCall(new Request.Builder()
                .url(server.baseUrl() + "token?grant_type=password&username=anna@example.org&password=anna-secret")
                .build()).execute().body().string();
        Prefs.get(app, "user").edit().putString("user_token", new JSONObject(body).getString("access_token"))
                .putLong("user_id", 101).commit();
        List<? extends AudioTrack> tracks = ApiClient.executeBlocking(new AudiosRequest().param("audios", "-201_1,-201_2,-202_3"));
        for (AudioTrack t : tracks) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(t.url), new ShadowMediaPlayer.MediaInfo(t.duration * 1000, 0));
        }

        PlayerController.INSTANCE.play(new java.util.ArrayList<>(tracks), 1, true, TrackInfoKt.playSourceOf(TrackSource.POPULAR));
        ModernMediaPlaybackService first = startService();
        first.seekTo(42_000);
        shadowOf(Looper.getMainLooper()).idle();
        first.pause();
        controller.destroy();

        PlayerController.INSTANCE.restoreQueue();
        ModernMediaPlaybackService second = startService();
        assertEquals(3, second.queue.size());
        assertEquals(tracks.get(1).title, PlaybackHub.currentTrack.title);
        assertEquals(PlaybackState.PAUSED, second.advert);
        assertEquals(42_000L, second.currentPosition());
        assertEquals(TrackSource.POPULAR, second.queueInfo.source);
    }
}
