/*
 * Tests the player panel and the mini player bar once a library track plays. play taps the track
 * and then builds the playback service itself, because Robolectric records a started service
 * without creating it. playAndOpen also clicks the bar to open the panel. The tests compare
 * PlaybackHub and service state with the panel's views. tearDown destroys the service and clears
 * PlaybackHub's listeners and the saved queue, which are held statically and would otherwise reach
 * the next test.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import ua.solmemex.vkx.R;
import ua.solmemex.vkx.service.ModernMediaPlaybackService;
import ua.solmemex.vkxreborn.playback.util.QueueSaveHolder;
import unnamed.PlaybackHub;
import unnamed.PlaybackState;
import unnamed.Preferences;

/** A track tapped in the library, then the player panel opened from the mini player. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingScreenTest {
    private ScreenRun run;
    private ServiceController<ModernMediaPlaybackService> service;

    @Before
    public void setUp() throws Exception {
        // The device's answer for every track: three minutes, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        run = new ScreenRun();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        PlaybackHub.listeners.clear();
        QueueSaveHolder.INSTANCE.clear();
        run.stop();
    }

    /** Taps "Frost Line" in the library and lets the player start. */
    private void play() throws InterruptedException {
        run.awaitText("Menu");
        run.tap("Library");
        run.tap("Frost Line");
        // Created after the tap, then the looper is idled so the service's start-up work runs.
        service = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        run.idle();
    }

    /** Plays "Frost Line", then opens the panel. */
    private ModernMediaPlaybackService playAndOpen() throws InterruptedException {
        play();
        // Clicking the mini player bar opens the panel.
        run.activity.findViewById(R.id.bottom_container).performClick();
        run.idle();
        return service.get();
    }

    private String shownTitle() {
        return ((TextView) run.activity.findViewById(R.id.player_title)).getText().toString();
    }

    @Test
    public void thePanelShowsThePlayingTrackAndItsControlsWork() throws Exception {
        ModernMediaPlaybackService player = playAndOpen();
        assertEquals(View.VISIBLE, run.activity.findViewById(R.id.player_container).getVisibility());
        assertEquals("Frost Line", shownTitle());

        run.activity.findViewById(R.id.player_next).performClick();
        run.idle();
        // Next moves to another track, and the panel title must follow PlaybackHub's current
        // track.
        assertNotEquals("Frost Line", PlaybackHub.currentTrack.title);
        assertEquals(PlaybackHub.currentTrack.title, shownTitle());
        // While the panel is open, the bar stays hidden.
        assertEquals(View.GONE, run.activity.findViewById(R.id.bottom_container).getVisibility());
        // Back from another app, the bar stays under the open panel.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(run.activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(run.activity);
        assertEquals(View.GONE, run.activity.findViewById(R.id.bottom_container).getVisibility());

        run.activity.findViewById(R.id.player_play).performClick();
        // Checked without idling, so the click must pause the service synchronously.
        assertEquals(PlaybackState.PAUSED, player.playbackState);

        run.activity.findViewById(R.id.close_button).performClick();
        // Closing the panel shows the main container again.
        assertEquals(View.VISIBLE, run.activity.findViewById(R.id.fragment_container_main).getVisibility());
    }

    @Test
    public void theBarShowsTheTrackAsSoonAsItPlaysAndChangesAndNoneOnceStopped() throws Exception {
        play();
        // The bar's first child is its text line, written as artist, em dash, title.
        TextView bar = (TextView) ((android.view.ViewGroup) run.activity.findViewById(R.id.bottom_container)).getChildAt(0);
        assertTrue(bar.isShown());
        assertEquals("Northern Lights — Frost Line", bar.getText().toString());
        // skipTo(0) jumps to the first item of the queue, which starts with Aurora.
        service.get().skipTo(0);
        run.idle();
        assertEquals("Northern Lights — Aurora", bar.getText().toString());

        // Delivers the stop action as a start command, with flags 0 and start id 2; afterwards the
        // bar is gone.
        service.withIntent(new android.content.Intent(ModernMediaPlaybackService.ACTION_STOP)).startCommand(0, 2);
        run.idle();
        assertEquals(View.GONE, run.activity.findViewById(R.id.bottom_container).getVisibility());
    }

    @Test
    public void backClosesThePanelAndTheArtistLineOpensTheArtistPage() throws Exception {
        playAndOpen();
        run.activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, run.activity.findViewById(R.id.player_container).getVisibility());

        run.activity.findViewById(R.id.bottom_container).performClick();
        run.idle();
        // The artist line closes the panel and puts the artist page in the main container.
        run.activity.findViewById(R.id.player_artist).performClick();
        run.idle();
        assertEquals(View.GONE, run.activity.findViewById(R.id.player_container).getVisibility());
        assertTrue(run.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main)
                instanceof ua.solmemex.catalogkit.fragments.Catalog2Fragment);
    }

    @Test
    public void draggingTheSeekBarSeeksThePlayer() throws Exception {
        ModernMediaPlaybackService player = playAndOpen();
        SeekBar seek = run.activity.findViewById(R.id.player_seek);
        // The drag is replayed by hand through the shadow's listener: start, a change marked as
        // from the user, then stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seek);
        seek.setProgress(95);
        listener.onProgressChanged(seek, 95, true);
        // Progress counts seconds here: 95 shows as 1:35 while the finger is still down.
        assertEquals("1:35", ((TextView) run.activity.findViewById(R.id.player_current)).getText().toString());
        listener.onStopTrackingTouch(seek);
        run.idle();
        // Once tracking stops, the player seeks to within a second of 95 000 ms.
        assertEquals(95_000L, player.currentPosition(), 1000);
    }

    @Test
    public void theLegacyControllerShowsTheClassicPageWithTheQueue() throws Exception {
        // Stores value 0 for the controller before the panel is built, which selects the legacy
        // page.
        Preferences.prefs.edit().putString("now_playing_controller", "0").commit();
        playAndOpen();
        run.idle();
        assertEquals("Frost Line", shownTitle());
        assertEquals(View.VISIBLE, run.activity.findViewById(R.id.player_volume).getVisibility());
        androidx.recyclerview.widget.RecyclerView queue = run.activity.findViewById(R.id.queue);
        // The queue list has one row per queued track.
        assertEquals(PlaybackHub.queue.size(), queue.getAdapter().getItemCount());
    }
}
