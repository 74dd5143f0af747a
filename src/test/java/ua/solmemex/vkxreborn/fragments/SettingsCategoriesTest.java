/*
 * Checks the playback, storage and appearance settings categories, each opened by ScreenRun taps.
 * The broadcast test registers a server handler that records what the app sends, and its finally
 * block destroys the service it created and clears PlaybackHub.currentTrack, so later tests start
 * without a current track. The storage tests write files into the cache and music folders and
 * compare them with what the storage screen and its bar report.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.format.Formatter;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.R;
import ua.solmemex.vkx.service.ModernMediaPlaybackService;
import ua.solmemex.vkxreborn.ui.StorageView;
import unnamed.AppTheme;
import unnamed.PlaybackHub;
import unnamed.Preferences;
import unnamed.StorageUtils;

/** The playback, storage and appearance settings categories, opened from the menu against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SettingsCategoriesTest {
    private ScreenRun run;

    @Before
    public void setUp() throws Exception {
        run = new ScreenRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void playbackBroadcastToggleIsStoredAndSendsTheCurrentTrack() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        // The handler records the request's "audio" parameter and answers with a list holding the
        // user's id.
        run.server.register("audio.setBroadcast", (params, user) -> {
            sent.set(params.get("audio"));
            return List.of(user.get("id"));
        });
        ServiceController<ModernMediaPlaybackService> service = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        // With owner 101 and id 7 the expected broadcast value is "101_7": owner first, then id,
        // joined by an underscore.
        AudioTrack track = new AudioTrack();
        track.ownerId = 101;
        track.id = 7;
        PlaybackHub.currentTrack = track;

        try {
            run.tap("Playback");
            run.tap("Show the current track in my status");
            assertTrue(Preferences.prefs.getBoolean("broadcast_to_profile", false));
            // The request is answered by the server on another thread, so this waits up to about
            // five seconds for the handler to run.
            for (int i = 0; i < 250 && sent.get() == null; i++) Thread.sleep(20);
            assertEquals("101_7", sent.get());
        } finally {
            service.destroy();
            PlaybackHub.currentTrack = null;
        }
    }

    @Test
    public void storageShowsTheMusicCacheSizeAndCleaningEmptiesIt() throws Exception {
        // Puts 1000 bytes in the music cache and 500 in the app's cache folder. The expected size
        // text is built with Formatter.formatFileSize, the same formatting the screen is checked
        // against.
        Files.write(new File(StorageUtils.getMusicCacheDir(), "101_7.mp3").toPath(), new byte[1000]);
        Files.write(new File(run.activity.getCacheDir(), "page").toPath(), new byte[500]);

        run.tap("Storage");
        String music = Formatter.formatFileSize(run.activity, 1000);
        run.awaitText(music);
        // The music legend line must start with its label, the formatted size and a middle dot.
        run.await(shown -> shown.stream().anyMatch(t -> t.startsWith("Music cache (blue) " + music + " ·")));
        StorageView bar = run.activity.findViewById(R.id.storage_bar);
        // Item 0 of the bar is the music cache at exactly 1000 bytes. Item 2 only has to be
        // positive, because the cache folder may hold more than the 500-byte file.
        assertEquals(1000, bar.items.get(0).value);
        assertTrue(bar.items.get(2).value > 0);

        run.tap("Clean the music cache");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.awaitText(Formatter.formatFileSize(run.activity, 0));
        // The bar is looked up again on every poll, and the test waits until its music item reads
        // 0.
        run.await(shown -> ((StorageView) run.activity.findViewById(R.id.storage_bar)).items.get(0).value == 0);
        assertEquals(0, StorageUtils.dirSize(StorageUtils.getMusicCacheDir()));
    }

    @Test
    public void downloadingTheWholeLibrarySavesEachTrackThatHasAUrl() throws Exception {
        File music = run.activity.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC);
        run.tap("Storage");
        run.tap("Download the whole library");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // in reverse order the library's restricted "Home Demo", which has no file to fetch, comes first
        ((android.widget.CheckBox) ask.findViewById(R.id.checkbox)).setChecked(true);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until four files exist in the music folder. The TreeSet sorts the names, so the
        // expected string does not depend on download order; each name reads "artist - title.mp3".
        for (int i = 0; i < 250 && music.list().length < 4; i++) { run.idle(); Thread.sleep(20); }
        assertEquals("[Harbour Jazz - Blue Pier.mp3, Northern Lights - Aurora.mp3, Northern Lights - Frost Line.mp3, Quiet Hours - Episode 1: Sleep.mp3]",
                new java.util.TreeSet<>(List.of(music.list())).toString());
    }

    @Test
    public void choosingAThemeStoresItAndAppliesIt() throws Exception {
        run.tap("Appearance");
        // Tapping the current theme row, "Default", opens the choices, and "Sand" is then tapped
        // among them.
        run.tap("Default");
        run.tap("Sand");
        assertEquals("Sand", Preferences.prefs.getString("app_theme", null));
        // Both the stored preference and AppTheme's current theme must name Sand.
        assertEquals("Sand", AppTheme.Companion.getCurrent().themeTitle);
        // applyTheme() rebuilds the activity, so the one the choice was made in is gone.
        assertTrue(run.activity.isDestroyed());
    }
}
