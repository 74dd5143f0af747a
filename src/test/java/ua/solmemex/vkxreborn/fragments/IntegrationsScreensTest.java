/*
 * Exercises the integrations settings. Each test starts a Last.fm server and points the
 * lastfm_host preference at it before any screen runs, and tearDown stops that server before the
 * ScreenRun. signIn fills the Last.fm dialog and polls until a toast appears, which the tests read
 * as the result. The other tests check that the lyrics toggle writes two preference keys from
 * either screen, and walk the podcast pages by tapped text.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import local.lastfm.LastFmServer;
import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.toggles.ToggleManagerFragment;
import unnamed.LastFmSettings;
import unnamed.Preferences;

/** The integrations settings with Last.fm on its local stand-in, the toggle manager, and the podcast pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class IntegrationsScreensTest {
    private ScreenRun run;
    private LastFmServer lastFm;

    @Before
    public void setUp() throws Exception {
        run = new ScreenRun();
        lastFm = new LastFmServer();
        // commit stores the host at once, before the first screen reads it.
        Preferences.prefs.edit().putString("lastfm_host", lastFm.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        lastFm.stop();
        run.stop();
    }

    /** Opens Integrations, then the Last.fm dialog, and signs in with [username] and [password]. */
    private void signIn(String username, String password) throws InterruptedException {
        run.tap("Integrations");
        run.tap("Last.fm");
        // The newest dialog is the one the Last.fm row just opened; its title and second_field
        // inputs take the username and password.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title)).setText(username);
        ((EditText) dialog.findViewById(R.id.second_field)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 250 times with 20 ms sleeps, about five seconds, until any toast exists. If
        // none appears, the loop just ends and the caller's assertions fail.
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            run.idle();
        }
    }

    @Test
    public void lastFmSignInKeepsTheSessionAndTheLyricsToggleIsStored() throws Exception {
        signIn("annaberg", "lfm-anna-secret");
        // The toast and the stored username use the server's spelling, not the lower-case one
        // typed in.
        assertEquals("Signed in as AnnaBerg", ShadowToast.getTextOfLatestToast());
        assertTrue(LastFmSettings.INSTANCE.isLoggedIn());
        assertEquals("AnnaBerg", LastFmSettings.INSTANCE.getUsername());

        run.tap("Cache Genius lyrics");
        // One tap sets both the lower-case and the upper-case key; the toggle manager test checks
        // the same pair from the other screen.
        assertTrue(Preferences.prefs.getBoolean("cache_lyrics", false));
        assertTrue(Preferences.prefs.getBoolean("CACHE_GENIUS_LYRICS", false));
        run.awaitText("On");
    }

    @Test
    public void lastFmRefusalKeepsTheUserSignedOut() throws Exception {
        signIn("AnnaBerg", "wrong");
        // Only the start of the toast is fixed; any reason may follow it.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Authentication Failed"));
        assertFalse(LastFmSettings.INSTANCE.isLoggedIn());
    }

    @Test
    public void toggleManagerStoresTheToggleForTheSettingsScreenToo() throws Exception {
        run.activity.open(new ToggleManagerFragment());
        run.idle();
        run.tap("Cache Genius lyrics");
        assertTrue(Preferences.prefs.getBoolean("CACHE_GENIUS_LYRICS", false));
        assertTrue(Preferences.prefs.getBoolean("cache_lyrics", false));
    }

    @Test
    public void podcastStartPageListsCategoriesAndACategoryItsShowsAndEpisodes() throws Exception {
        run.tap("Podcasts");
        List<String> shown = run.awaitText("Music talk");
        assertTrue(shown.toString(), shown.containsAll(List.of("Calm", "Quiet Hours Podcast", "Episode 2: Rain")));
        run.tap("Calm");
        shown = run.awaitText("Episode 1: Sleep");
        assertTrue(shown.toString(), shown.containsAll(List.of("Calm", "Quiet Hours Podcast", "Episode 2: Rain")));
        run.tap("Quiet Hours Podcast");
        // The show page counts as open once the category name is gone and the episodes are still
        // listed.
        run.await(texts -> !texts.contains("Calm") && texts.contains("Episode 2: Rain"));
    }
}
