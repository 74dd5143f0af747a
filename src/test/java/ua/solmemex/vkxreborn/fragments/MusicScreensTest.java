/*
 * Drives the music screens from the activity's menu, the way a user reaches them, with a fresh
 * ScreenRun per test. Tests tap by text and wait on the list of visible texts. They then check
 * what a tap starts: the playback service, a track sheet, or a restart of the activity after a
 * dead session.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ua.solmemex.vkx.R;
import ua.solmemex.vkx.activity.AppActivity;
import ua.solmemex.vkxreborn.dialogs.audio.ModernAudioBottomSheet;
import unnamed.Prefs;
import ua.solmemex.vkx.service.ModernMediaPlaybackService;

/** The music screens as the program opens them: AppActivity's menu and the rows' taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MusicScreensTest {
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
    public void menuOpensTheLibraryWithTheUsersTracksAndPlaylists() throws Exception {
        // Waiting for the menu title first ensures the menu is built before it is tapped.
        run.awaitText("Menu");
        run.tap("Library");
        List<String> shown = run.awaitText("Aurora");
        assertTrue(shown.toString(), shown.contains("Evening"));

        run.tap("Frost Line");
        // Robolectric records the started service; the check needs only its intent to name the
        // playback service class.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ModernMediaPlaybackService.class.getName(), player.getComponent().getClassName());
    }

    @Test
    public void librarySearchShowsMatchesWithTheirSheetsNothingForAQueryThatMatchesNothingAndTheLibraryAgainWhenCleared() throws Exception {
        run.tap("Library");
        run.awaitText("Aurora");
        run.search("harbour");
        // The match covers both a playlist and a track, while Aurora drops out.
        List<String> shown = run.await(s -> s.contains("Harbour Sessions") && !s.contains("Aurora"));
        assertTrue(shown.toString(), shown.contains("Blue Pier"));

        run.search("no such song");
        // For a query that matches nothing, the Tracks heading is shown with none of the earlier
        // rows.
        shown = run.await(s -> s.contains("Tracks") && !s.contains("Harbour Sessions"));
        assertFalse(shown.toString(), shown.contains("Blue Pier"));

        ((android.view.ViewGroup) run.activity.findViewById(R.id.searchbar_content).getParent()).getChildAt(2).performClick();
        shown = run.await(s -> s.contains("Aurora") && s.contains("Evening"));
        assertFalse(shown.toString(), shown.contains("Tracks"));
        run.search("frost");
        shown = run.await(s -> s.contains("Frost Line") && !s.contains("Aurora"));
        assertFalse(shown.toString(), shown.contains("Evening"));
        View row = run.find("Frost Line");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        run.idle();
        ModernAudioBottomSheet sheet = (ModernAudioBottomSheet) run.activity.getSupportFragmentManager().findFragmentByTag("VKXTrackSheet");
        assertEquals("Frost Line", ((TextView) sheet.requireView().findViewById(R.id.track_sheet_title)).getText().toString());
    }

    @Test
    public void aPlaylistOfTheLibraryOpensWithItsTracks() throws Exception {
        run.tap("Library");
        run.tap("Evening");
        List<String> shown = run.await(s -> s.contains("Blue Pier") && !s.contains("Frost Line"));
        assertTrue(shown.toString(), shown.contains("Aurora"));

        // Back returns to the library, so the second playlist can be tapped.
        run.activity.onBackPressed();
        run.tap("Harbour Sessions");
        shown = run.await(s -> s.contains("Night Ferry") && !s.contains("Aurora"));
        assertTrue(shown.toString(), shown.contains("Blue Pier"));
    }

    @Test
    public void popularListsTheMostPlayedTracks() throws Exception {
        run.tap("Popular");
        List<String> shown = run.await(s -> s.contains("Aurora") && s.contains("Night Ferry"));
        // Order matters: Aurora, the most played, must come before Blue Pier.
        assertTrue(shown.toString(), shown.indexOf("Aurora") < shown.indexOf("Blue Pier"));
    }

    @Test
    public void recommendationsLeaveOutTheUsersOwnTracks() throws Exception {
        run.tap("Recommendations");
        List<String> shown = run.awaitText("Night Ferry");
        assertFalse(shown.toString(), shown.contains("Aurora"));
    }

    @Test
    public void aDeadSessionClearsTheUserAndStartsTheMainScreenAfresh() throws Exception {
        // The token is set before the first request, so the Popular request runs with it.
        Prefs.get(RuntimeEnvironment.getApplication(), "user").edit().putString("user_token", "expired").commit();
        run.tap("Popular");
        // Polls up to about five seconds for the activity to finish.
        for (int i = 0; i < 250 && !run.activity.isFinishing(); i++) {
            run.idle();
            Thread.sleep(20);
        }
        assertTrue(run.activity.isFinishing());
        // The token is removed from the user prefs, and a new AppActivity is started.
        assertFalse(Prefs.get(RuntimeEnvironment.getApplication(), "user").contains("user_token"));
        Intent next = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
    }
}
