/*
 * Checks the equalizer screens against a playing track. play queues tracks through
 * PlayerController, creates the playback service and idles the looper. The tests then reach the
 * panels by tapping settings texts and read the results back from EqualizerManager, PresetPrefs
 * and the views. tearDown destroys the service, if one was created, before stopping the ScreenRun.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.R;
import ua.solmemex.vkx.service.ModernMediaPlaybackService;
import ua.solmemex.vkxreborn.dialogs.PresetEqualizerShadow;
import ua.solmemex.vkxreborn.dialogs.equalizer.ui.EqualizerSeekbarsContentView;
import ua.solmemex.vkxreborn.dialogs.equalizer.ui.VerticalSeekBar;
import unnamed.EqualizerManager;
import unnamed.PlayerController;
import unnamed.PresetPrefs;
import unnamed.TrackInfoKt;
import unnamed.TrackSource;

/** The equalizers on the playing track's audio session, opened from the playback settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = PresetEqualizerShadow.class)
public class EqualizerTest {
    private ScreenRun run;
    /**
     * Set only by play; it stays null in the test where nothing plays, and tearDown checks for
     * that.
     */
    private ServiceController<ModernMediaPlaybackService> service;

    @Before
    public void setUp() throws Exception {
        run = new ScreenRun();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        run.stop();
    }

    /**
     * Builds a track with owner 7 and a loopback URL. Registering a three-minute duration for that
     * URL lets ShadowMediaPlayer prepare it without fetching anything.
     */
    private static AudioTrack track(int id) {
        AudioTrack track = new AudioTrack();
        track.id = id;
        track.ownerId = 7;
        track.title = "Track " + id;
        track.url = "http://127.0.0.1:1/audio/" + id + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.url), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        return track;
    }

    private void play(AudioTrack... tracks) {
        // Starts the queue at index 0, then creates the service and runs the main looper so posted
        // work completes.
        PlayerController.INSTANCE.play(Arrays.asList(tracks), 0, true, TrackInfoKt.playSourceOf(TrackSource.GLOBAL));
        service = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        run.idle();
    }

    private RecyclerView openPresets() throws InterruptedException {
        run.tap("Equalizer presets");
        // Takes the dialog before idling, then idles so the preset list is laid out and its rows
        // exist by position.
        Dialog dialog = ShadowDialog.getLatestDialog();
        run.idle();
        return dialog.findViewById(R.id.preset_choice);
    }

    /** The name of the preset row nearest the middle of the slider. */
    private static String centred(RecyclerView list) {
        // Compares each child's horizontal centre with the list's centre in whole pixels. Only a
        // strictly smaller distance replaces the best row, so on a tie the earlier child wins.
        // Expects the list to have at least one child.
        int middle = list.getWidth() / 2;
        View best = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (best == null || Math.abs((child.getLeft() + child.getRight()) / 2 - middle)
                    < Math.abs((best.getLeft() + best.getRight()) / 2 - middle)) best = child;
        }
        return ((TextView) best.findViewById(R.id.preset_title)).getText().toString();
    }

    @Test
    public void aChosenPresetIsAppliedSavedAndBackOnReopen() throws Exception {
        play(track(1), track(2));
        run.tap("Playback");

        RecyclerView list = openPresets();
        // Clicks the row at adapter position 2; the assertions show that this sets and stores
        // preset 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Two seconds of main-looper time let the click's posted work and any scroll of the slider
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, EqualizerManager.current().equalizer.getCurrentPreset());
        assertEquals(2, PresetPrefs.INSTANCE.getSavedPreset());
        ShadowDialog.getLatestDialog().dismiss();

        // On reopening, the saved preset, 2, is the row centred in the slider.
        assertEquals("Jazz", centred(openPresets()));
        // the next track's new session starts on the saved preset
        service.get().next();
        run.idle();
        assertEquals(2, EqualizerManager.current().equalizer.getCurrentPreset());
    }

    @Test
    public void aKnobOnTheEnginePageSetsItsBand() throws Exception {
        play(track(1));
        run.tap("Playback");
        run.tap("Engine equalizer");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        EqualizerSeekbarsContentView seekbars = run.activity.findViewById(R.id.seekbars);
        assertEquals(9, seekbars.getChildCount()); // five knobs, four spacers
        // Children alternate knob, spacer, so child 2 is the second knob, which drives band 1.
        View knob = seekbars.getChildAt(2);
        VerticalSeekBar bar = knob.findViewById(R.id.knob);
        long now = SystemClock.uptimeMillis();
        // a quarter from the top of the ±15 dB bar: +8 dB (progress 30 - 7 = 23)
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 4f, 0));
        // Band levels are in millibels, so +8 dB reads as 800.
        assertEquals(800, EqualizerManager.current().equalizer.getBandLevel((short) 1));
        assertEquals("8", ((TextView) knob.findViewById(R.id.value)).getText().toString());
        // The knob's frequency label reads 230.
        assertEquals("230", ((TextView) knob.findViewById(R.id.hz)).getText().toString());
    }

    @Test
    public void withNothingPlayingThePresetsPanelExplainsAndStaysClosed() throws Exception {
        run.tap("Playback");
        run.tap("Equalizer presets");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With nothing playing, a plain dialog replaces the bottom sheet, and its text is in the
        // standard message view.
        assertFalse(dialog instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        assertEquals("Nothing is playing: start a track, then open the equalizer.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
