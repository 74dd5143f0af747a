/*
 * Queues one track through the player controller, creates the playback service, then places a 1000
 * px ProgressSeekBar beside a position label in an activity page and taps it, checking that the
 * label and the service both reach the tapped point. ShadowMediaPlayer's provider makes every data
 * source report 200 000 ms with no preparation delay, so the service prepares without real media.
 * tearDown destroys the service and clears the QueueSaveHolder singleton so its queue does not
 * reach other tests.
 */
package ua.solmemex.vkxreborn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.R;
import ua.solmemex.vkx.service.ModernMediaPlaybackService;
import ua.solmemex.vkxreborn.playback.util.QueueSaveHolder;
import unnamed.PlayerController;
import unnamed.PlayerSeekListener;
import unnamed.TrackInfoKt;
import unnamed.TrackSource;

@RunWith(RobolectricTestRunner.class)
public class ProgressSeekBarTest {
    private ServiceController<ModernMediaPlaybackService> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        QueueSaveHolder.INSTANCE.clear();
    }

    /**
     * idleFor moves the main looper's fake clock forward and runs what falls due; idle(0) runs
     * only tasks that are already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }

    @Test
    public void tappingTheBarSeeksThePlayerToThatPoint() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200_000, 0));
        AudioTrack track = new AudioTrack();
        track.id = 1;
        track.title = "First";
        track.duration = 200;
        track.url = "http://127.0.0.1:1/audio/1.mp3";
        PlayerController.INSTANCE.play(Collections.singletonList(track), 0, true, TrackInfoKt.playSourceOf(TrackSource.GLOBAL));
        service = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        idle(0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        TextView position = new TextView(activity);
        // The listener is given the page, and the test expects it to update the label with this
        // id.
        position.setId(R.id.player_current);
        page.addView(position);
        ProgressSeekBar bar = new ProgressSeekBar(activity, null);
        // At 1000 px wide, a tap at x = 250 is a quarter of the bar: 200 000 / 4 = 50 000 ms,
        // shown as 0:50.
        page.addView(bar, new FrameLayout.LayoutParams(1000, 40));
        activity.setContentView(page);
        idle(100);
        bar.setDuration(200_000);
        bar.setProgressListener(new PlayerSeekListener(page, new Fragment()));

        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 250));
        idle(2000);
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 250));
        idle(100);
        assertEquals("0:50", position.getText().toString());
        // Allows a second either side, so playback moving on during the idles does not fail the
        // check.
        assertEquals(50_000, service.get().currentPosition(), 1000);
    }
}
