/*
 * Seeds the "queue" preferences with two tracks as JSON and index 1, then starts
 * MediaPlaybackService and sends its NextTrack broadcast. The service must start on the track at
 * the stored index. From that last track, next must move to the first, and a new QueueStorage must
 * then read back index 0.
 */
package ua.solmemex.vkx.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.QueueStorage;

/** The older service plays the queue that QueueStorage holds, and the next track wraps to the first. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackServiceTest {

    @Test
    public void playsStoredQueueAndWrapsOnNext() {
        Context app = RuntimeEnvironment.getApplication();
        // The URLs are only keys for the ShadowMediaPlayer info registered below; ids, titles and
        // durations are what the assertions read back.
        String json = "[{\"id\":1,\"owner_id\":5,\"title\":\"One\",\"artist\":\"A\",\"url\":\"http://127.0.0.1:1/1.mp3\",\"duration\":60},"
                + "{\"id\":2,\"owner_id\":5,\"title\":\"Two\",\"artist\":\"A\",\"url\":\"http://127.0.0.1:1/2.mp3\",\"duration\":60}]";
        // Index 1 is the second and last entry, so the next step must wrap around.
        app.getSharedPreferences("queue", Context.MODE_PRIVATE).edit().putString("tracks", json).putInt("index", 1).commit();
        // Both URLs are registered, because wrapping switches playback to the first track.
        for (String url : new String[] {"http://127.0.0.1:1/1.mp3", "http://127.0.0.1:1/2.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }

        // startCommand(0, 1) delivers onStartCommand with no flags and start id 1 after onCreate.
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class, new Intent()).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two", service.getCurrentTrack().title);

        app.sendBroadcast(new Intent("ua.solmemex.vkx.NextTrack"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("One", service.getCurrentTrack().title);
        // A new QueueStorage reads what the service saved: with two tracks, index 1 plus one wraps
        // to 0.
        assertEquals(0, new QueueStorage(app).getIndex());
    }
}
