/*
 * Checks the playlist tabs that the menu's Playlists entry opens, back navigation from a playlist
 * and from an artist reached through a track's sheet, and creating then deleting a playlist
 * through the toolbar's manage menu. setUp opens the tabs before each test. Waiting goes through
 * ScreenRun.await, which polls the shown texts. Dialogs are read from
 * ShadowDialog.getLatestDialog, so each dialog step takes the newest dialog to be the one just
 * opened.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.audio.ModernAudioBottomSheet;

/** The playlist tabs opened from the menu, and managing the user's playlists from their toolbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PlaylistTabsTest {
    private ScreenRun run;

    @Before
    public void setUp() throws Exception {
        run = new ScreenRun();
        // tap waits until the row's text appears, so each test starts with the tabs screen opened.
        run.tap("Playlists");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theTabsListTheUsersPlaylists() throws Exception {
        // Once "Evening" is shown the server's answer has arrived, and the tab titles are checked
        // in that same snapshot.
        List<String> shown = run.awaitText("Evening");
        assertTrue(shown.toString(), shown.contains("All playlists") && shown.contains("Followed"));
    }

    @Test
    public void backFromAPlaylistOpenedOnATabShowsTheTabsAgain() throws Exception {
        run.tap("Evening");
        run.awaitText("Aurora");
        run.activity.getOnBackPressedDispatcher().onBackPressed();
        run.idle();
        List<String> shown = run.awaitText("Evening");
        // The snapshot must show the tabs again and no longer the opened playlist's tracks.
        assertTrue(shown.toString(), shown.contains("All playlists") && !shown.contains("Aurora"));
    }

    @Test
    public void backFromAnArtistOpenedOnASheetShowsThePlaylistAndThenTheTabsAsTheyWere() throws Exception {
        // Aurora has no lyrics, which takes no other entry off its sheet.
        run.tap("Evening");
        // Keeps the whole text list so that, after going back from the artist, the playlist screen
        // can be compared text for text.
        List<String> playlist = run.await(s -> s.contains("Aurora") && s.contains("Anna Berg"));
        android.view.View row = run.find("Aurora");
        while (!row.isLongClickable()) row = (android.view.View) row.getParent();
        row.performLongClick();
        run.idle();
        // The long click opens the track sheet under the tag "VKXTrackSheet", and the artist
        // action is fired through its menu instead of a tap on a menu row.
        ModernAudioBottomSheet sheet = (ModernAudioBottomSheet) run.activity.getSupportFragmentManager().findFragmentByTag("VKXTrackSheet");
        ((NavigationView) sheet.requireView().findViewById(R.id.sheet_menu)).getMenu().performIdentifierAction(R.id.track_go_artist, 0);
        // The artist screen counts as shown once the artist's name from the playlist rows has
        // disappeared.
        run.await(s -> !s.contains("Anna Berg"));

        run.activity.getOnBackPressedDispatcher().onBackPressed();
        // assertEquals on the whole list requires the playlist to come back exactly as it was,
        // with the same texts in the same order.
        assertEquals(playlist, run.await(s -> s.contains("Anna Berg")));
        run.activity.getOnBackPressedDispatcher().onBackPressed();
        List<String> shown = run.await(s -> s.contains("All playlists"));
        assertTrue(shown.toString(), shown.contains("Evening") && !shown.contains("Aurora"));
    }

    @Test
    public void aPlaylistCreatedFromTheManageMenuShowsUpAndCanBeDeleted() throws Exception {
        run.awaitText("Evening");
        // Entry 0 of the manage menu opens a dialog with a text field for the new playlist's name.
        manage(0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(ask).setText("Road Trip");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.awaitText("Road Trip");

        manage(1);
        AlertDialog pick = null;
        // Polls up to 250 times, 20 ms apart (about five seconds). A list whose first item is "New
        // playlist" is taken to be the manage menu, which can still be the latest dialog, so it is
        // skipped until a dialog listing the playlists replaces it.
        for (int i = 0; i < 250 && (pick == null || pick.getListView() == null || !pick.isShowing()); i++) {
            run.idle();
            Thread.sleep(20);
            pick = (AlertDialog) ShadowDialog.getLatestDialog();
            if (pick != null && pick.getListView() != null && pick.getListView().getAdapter().getCount() > 0
                    && !"New playlist".equals(pick.getListView().getAdapter().getItem(0))) break;
            pick = null;
        }
        ListView list = pick.getListView();
        int at = -1;
        // The last matching index wins; if "Road Trip" is not listed, at stays -1 and the click
        // below is made at position -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if ("Road Trip".equals(list.getAdapter().getItem(i))) at = i;
        list.performItemClick(null, at, at);
        // The wait also requires "Evening", so a momentarily empty screen does not count as the
        // deletion having shown.
        List<String> shown = run.await(s -> !s.contains("Road Trip") && s.contains("Evening"));
        assertFalse(shown.toString(), shown.contains("Road Trip"));
    }

    private static EditText findEdit(AlertDialog dialog) {
        return (EditText) find(dialog.getWindow().getDecorView(), EditText.class);
    }

    /** Taps the toolbar's manage action, then the menu's entry [which] (0 create, 1 delete). */
    private void manage(int which) {
        // The first shown Toolbar inside the main container is taken as the playlist screen's
        // toolbar.
        Toolbar toolbar = (Toolbar) find(run.activity.findViewById(R.id.fragment_container_main), Toolbar.class);
        toolbar.getMenu().performIdentifierAction(R.id.lpManage, 0);
        run.idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // which is a position in the menu dialog's list; the item click is made without a view.
        menu.getListView().performItemClick(null, which, which);
        run.idle();
    }

    /**
     * Searches depth-first, children in order, and returns the first match or null. A view counts
     * only while it is shown, so hidden views of the right type are passed over.
     */
    private static android.view.View find(android.view.View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
