/*
 * Drives the app's bottom sheets against the local stub server through ScreenRun, which owns the
 * activity and server and does the idling. Helpers fetch playlists and tracks through the API
 * client, show sheets in the activity's fragment manager, and find or tap views by their text.
 * Each test triggers a menu item or dialog button, then polls the stub's tables, read as live maps
 * and lists, until the change lands. Some tests stop the server first, to force a load failure or
 * keep a sheet from refreshing. tearDown stops the run and closes and clears the cache database
 * singleton.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkxreborn.dialogs.audio.AddAudioToPlaylistBottomSheet;
import ua.solmemex.vkxreborn.dialogs.picker.AudioPickerBottomSheet;
import ua.solmemex.vkxreborn.dialogs.video.VideoBottomSheet;
import ua.solmemex.vkapi2.objects.video.VKVideo;
import com.google.android.material.navigation.NavigationView;
import android.content.Intent;
import org.robolectric.Shadows;
import unnamed.ApiClient;
import unnamed.AudiosRequest;
import unnamed.PlaylistsRequest;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkxreborn.dialogs.audio.ModernAudioBottomSheet;
import ua.solmemex.vkxreborn.dialogs.audio.ModernPlaylistBottomSheet;
import ua.solmemex.vkxreborn.cache.CacheDatabase;
import ua.solmemex.vkx.R;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

/** The action sheets as their openers show them, each action checked on the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ActionSheetsTest {
    /**
     * Built afresh in setUp for every test.
     */
    private ScreenRun run;

    @Before
    public void setUp() throws Exception {
        run = new ScreenRun();
    }

    @After
    public void tearDown() {
        run.stop();
        // Runs only when a test opened the cache database, so each test starts with a fresh
        // instance.
        if (CacheDatabase.Companion.getInstance() != null) {
            CacheDatabase.Companion.getInstance().close();
            CacheDatabase.Companion.setInstance(null);
        }
    }

    /**
     * Lists up to 50 playlists of the owner from offset 0 and returns the first one whose title
     * matches; if none matches, the AssertionError names the title.
     */
    private AudioPlaylist playlist(int owner, String title) throws Exception {
        for (AudioPlaylist p : ApiClient.executeBlocking(new PlaylistsRequest(owner, 0, 50, null)).items) {
            if (title.equals(p.title)) return p;
        }
        throw new AssertionError(title);
    }

    private ModernPlaylistBottomSheet showPlaylist(AudioPlaylist playlist) {
        ModernPlaylistBottomSheet sheet = new ModernPlaylistBottomSheet(playlist, "", null);
        // Idling commits the show transaction, so requireView works as soon as this returns.
        sheet.show(run.activity.getSupportFragmentManager(), "VKXPlaylistSheet");
        run.idle();
        return sheet;
    }

    private ModernAudioBottomSheet showTrack(AudioTrack track) {
        ModernAudioBottomSheet sheet = new ModernAudioBottomSheet(track, null);
        // Uses the same tag under which the long-press test finds the app's own track sheet.
        sheet.show(run.activity.getSupportFragmentManager(), "VKXTrackSheet");
        run.idle();
        return sheet;
    }

    private AlertDialog latestDialog() {
        run.idle();
        // Idles first so a dialog opened by the preceding click is showing; the cast assumes the
        // newest dialog is an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The user's own track 101_9, made playable on the stub so that its sheet offers every item. */
    private AudioTrack ownTrack() throws Exception {
        // Edits the stub row in place before the request, so the fetched 101_9 is built from the
        // changed row; rows with other titles are left as they are.
        for (Map<String, Object> t : run.server.table("tracks")) if ("Home Demo".equals(t.get("title"))) t.remove("restricted");
        return track("101_9");
    }

    private AudioTrack track(String key) throws Exception {
        AudiosRequest byId = new AudiosRequest();
        byId.param("audios", key);
        // The key has to resolve, or get(0) throws.
        return ApiClient.executeBlocking(byId).get(0);
    }

    private Map<String, Object> row(String table, String title) {
        // Returns the stub's live row, so later reads see writes made by requests; a missing title
        // fails with that title.
        for (Map<String, Object> row : run.server.table(table)) if (title.equals(row.get("title"))) return row;
        throw new AssertionError(title);
    }

    /** Waits for [text] in [root] and taps the nearest clickable view holding it. */
    private void tap(View root, String text) throws InterruptedException {
        View found = null;
        // Up to 250 rounds 20 ms apart (about 5 s), because text from asynchronous loads shows up
        // late.
        for (int i = 0; i < 250 && found == null; i++) {
            run.idle();
            found = find(root, text);
            if (found == null) Thread.sleep(20);
        }
        while (found != null && !found.hasOnClickListeners()) found = (View) found.getParent();
        if (found == null) throw new AssertionError("no " + text);
        found.performClick();
        run.idle();
    }

    private static View find(View view, String text) {
        // Depth-first search in child order; contentEquals matches the whole text of any
        // CharSequence, so styled text matches too, but a substring does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same bounds as tap(); the final check fails the test if the condition never held.
     */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            run.idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void addToPlaylistListsOnlyMyPlaylistsAndAddsTheTrackToTheTappedOne() throws Exception {
        AddAudioToPlaylistBottomSheet sheet = new AddAudioToPlaylistBottomSheet();
        sheet.track = track("-202_4");
        sheet.show(run.activity.getSupportFragmentManager(), "VKXAddTo");
        run.idle();
        // Waits for the user's own "Evening"; "Polar Night" belongs to owner -201 and must stay
        // absent.
        await(() -> find(sheet.requireView(), "Evening") != null);
        assertEquals(null, find(sheet.requireView(), "Polar Night"));
        tap(sheet.requireView(), "Evening");
        // A live list from the stub row; await polls it until the add request lands.
        List<?> audios = (List<?>) row("playlists", "Evening").get("audios");
        await(() -> audios.contains("-202_4"));
    }

    @Test
    public void thePickerListsMyTracksTogglesTheTappedOnesAndCloses() throws Exception {
        // The callback returns Unit because it implements a Kotlin function type.
        AudioPickerBottomSheet sheet = new AudioPickerBottomSheet(picked -> kotlin.Unit.INSTANCE);
        sheet.show(run.activity.getSupportFragmentManager(), "VKXPick");
        run.idle();
        tap(sheet.requireView(), "Home Demo");
        tap(sheet.requireView(), "Aurora");
        // Tapping Home Demo a second time unpicks it, leaving only Aurora's key "-201_1".
        tap(sheet.requireView(), "Home Demo");
        assertEquals(java.util.Collections.singleton("-201_1"), sheet.selectedTracks.keySet());
        assertEquals(AudioPickerBottomSheet.PickState.PICKED, sheet.pickState);
        sheet.dismiss();
        run.idle();
        // A null lookup by tag shows the dismiss transaction was committed.
        assertNull(run.activity.getSupportFragmentManager().findFragmentByTag("VKXPick"));
    }

    @Test
    public void aVideoLinkOpensInAnotherApp() {
        VideoBottomSheet sheet = new VideoBottomSheet();
        sheet.video = new VKVideo();
        sheet.video.links = new VKVideo.Links();
        // Only the third link is set; the video_link_3 item must open it.
        sheet.video.links.thirdLink = "http://127.0.0.1/video/3.mp4";
        sheet.show(run.activity.getSupportFragmentManager(), "VKXVideo");
        run.idle();
        NavigationView menu = sheet.requireView().findViewById(ua.solmemex.vkx.R.id.sheet_menu);
        menu.getMenu().performIdentifierAction(ua.solmemex.vkx.R.id.video_link_3, 0);
        run.idle();
        // Robolectric records the started intent instead of launching another app.
        Intent opened = Shadows.shadowOf(run.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/video/3.mp4", opened.getDataString());
    }

    @Test
    public void addToPlaylistClosesWhenThePlaylistsCannotBeLoaded() throws Exception {
        AddAudioToPlaylistBottomSheet sheet = new AddAudioToPlaylistBottomSheet();
        sheet.track = track("-202_4");
        // Stopping the server before show makes the playlists request fail; the await accepts
        // either no dialog or a hidden one.
        run.stop();
        sheet.show(run.activity.getSupportFragmentManager(), "VKXAddTo");
        run.idle();
        await(() -> sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }

    @Test
    public void theProxySheetHostsTheProxySettings() {
        ua.solmemex.vkxreborn.dialogs.auth.ModernThemedProxyBottomSheet sheet = new ua.solmemex.vkxreborn.dialogs.auth.ModernThemedProxyBottomSheet();
        sheet.show(run.activity.getSupportFragmentManager(), "VKXProxy");
        run.idle();
        assertTrue(sheet.getChildFragmentManager().findFragmentById(ua.solmemex.vkx.R.id.proxy_fragment_holder)
                instanceof ua.solmemex.vkxreborn.fragments.preferences.categories.ProxyPreferencesFragment);
    }

    @Test
    public void aTracksLongPressOpensItsSheetWhoseAddToPlaylistAddsItOnTheStub() throws Exception {
        run.tap("Library");
        run.awaitText("Frost Line");
        View row = find(run.activity.findViewById(R.id.fragment_container_main), "Frost Line");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        run.idle();
        ModernAudioBottomSheet sheet = (ModernAudioBottomSheet) run.activity.getSupportFragmentManager().findFragmentByTag("VKXTrackSheet");
        assertEquals("Frost Line", ((TextView) sheet.requireView().findViewById(R.id.track_sheet_title)).getText().toString());
        NavigationView menu = sheet.requireView().findViewById(R.id.sheet_menu);
        // The sheet opened from the library list has no play item.
        assertEquals(null, menu.getMenu().findItem(R.id.track_play));
        menu.getMenu().performIdentifierAction(R.id.track_add_to_playlist, 0);
        run.idle();
        AddAudioToPlaylistBottomSheet add = (AddAudioToPlaylistBottomSheet) run.activity.getSupportFragmentManager().findFragmentByTag("VKXAddTo");
        tap(add.requireView(), "Evening");
        List<?> audios = (List<?>) row("playlists", "Evening").get("audios");
        // The key of Frost Line, the long-pressed row.
        await(() -> audios.contains("-201_2"));
    }

    @Test
    public void deletingMyOwnTrackAsksFirstThenRemovesIt() throws Exception {
        ModernAudioBottomSheet sheet = showTrack(track("101_9"));
        sheet.requireView().findViewById(R.id.track_sheet_library_button).performClick();
        AlertDialog ask = latestDialog();
        assertTrue(ask.isShowing());
        // The first user's live list of audios; it still holds 101_9 while the question is open,
        // so nothing is removed before the positive button.
        List<?> mine = (List<?>) run.server.table("users").get(0).get("audios");
        assertTrue(mine.contains("101_9"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !mine.contains("101_9"));
    }

    @Test
    public void renamingMyTrackChangesItsTitleAndArtistOnTheStub() throws Exception {
        ModernAudioBottomSheet sheet = showTrack(ownTrack());
        // The live row is captured before editing so the await sees the server's writes.
        Map<String, Object> stored = row("tracks", "Home Demo");
        NavigationView menu = sheet.requireView().findViewById(R.id.sheet_menu);
        menu.getMenu().performIdentifierAction(R.id.track_edit, 0);
        AlertDialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.title)).setText("Home Take 2");
        ((EditText) edit.findViewById(R.id.second_field)).setText("Anna B.");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // For a track the second field carries the artist; for a playlist, below, it carries the
        // description.
        await(() -> "Home Take 2".equals(stored.get("title")) && "Anna B.".equals(stored.get("artist")));

        // Another owner's track: the server refuses, and its error text is shown.
        menu = showTrack(track("-202_4")).requireView().findViewById(R.id.sheet_menu);
        menu.getMenu().performIdentifierAction(R.id.track_edit, 0);
        // Confirms the dialog unchanged; String.valueOf turns a missing toast into "null" before
        // endsWith.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).endsWith("access denied"));
    }

    @Test
    public void aPlaylistIsFollowedFromItsSheetAndMyOwnIsDeletedAfterAsking() throws Exception {
        ModernPlaylistBottomSheet follow = showPlaylist(playlist(-201, "Polar Night"));
        NavigationView menu = follow.requireView().findViewById(R.id.menu);
        // A playlist of another owner offers follow but no delete.
        assertEquals(null, menu.getMenu().findItem(R.id.delete));
        menu.getMenu().performIdentifierAction(R.id.addPlaylist, 0);
        List<?> followers = (List<?>) row("playlists", "Polar Night").get("followers");
        // The stub's list holds the user id as the double 101.0; the Integer 101 would not be
        // equal to it.
        await(() -> followers.contains(101.0));

        ModernPlaylistBottomSheet mine = showPlaylist(playlist(101, "Evening"));
        menu = mine.requireView().findViewById(R.id.menu);
        // The user's own playlist offers delete but no follow.
        assertEquals(null, menu.getMenu().findItem(R.id.addPlaylist));
        menu.getMenu().performIdentifierAction(R.id.delete, 0);
        AlertDialog ask = latestDialog();
        // Three playlists while the question is open and two after confirming: exactly one
        // removed, and only after the positive button.
        assertEquals(3, run.server.table("playlists").size());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> run.server.table("playlists").size() == 2);
    }

    @Test
    public void sharingAPlaylistSendsItsLink() throws Exception {
        ModernPlaylistBottomSheet sheet = showPlaylist(playlist(-201, "Polar Night"));
        NavigationView menu = sheet.requireView().findViewById(R.id.menu);
        menu.getMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = Shadows.shadowOf(run.activity).getNextStartedActivity();
        // The started activity is a chooser, with the SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://vk.com/music?z=audio_playlist-201_31/pn31key", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aDownloadedPlaylistListsInTheCachedPlaylistsWithItsTracks() throws Exception {
        ModernPlaylistBottomSheet sheet = showPlaylist(playlist(101, "Harbour Sessions"));
        NavigationView menu = sheet.requireView().findViewById(R.id.menu);
        menu.getMenu().performIdentifierAction(R.id.download, 0);
        // The download runs asynchronously, so the latest toast is polled until it holds the
        // expected completion text.
        await(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("сохранён: 2 из 2"));
        // With the server stopped, the cached playlist screens can only fill from local storage.
        run.stop();
        run.tap("Cache");
        run.tap("Playlists");
        run.tap("Harbour Sessions");
        List<String> shown = run.await(texts -> texts.contains("Blue Pier") && texts.contains("Night Ferry"));
        // The cached playlist keeps its track order, Blue Pier before Night Ferry; the shown texts
        // serve as the failure message.
        assertTrue(shown.toString(), shown.indexOf("Blue Pier") < shown.indexOf("Night Ferry"));
    }

    @Test
    public void aTrackWithTwoArtistsLetsTheUserChooseWhichArtistPageOpens() throws Exception {
        AudioTrack aurora = track("-201_1");
        aurora.lyricsId = 10;
        // Two main artists make the go-artist item open a chooser rather than one artist's page.
        aurora.mainArtists = java.util.Arrays.asList(
                new ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist("northern-lights", "northernlights", "Northern Lights"),
                new ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist("harbour-jazz", "harbourjazz", "Harbour Jazz"));
        run.stop(); // the sheet's refresh from the server would put back the stub's one artist
        ModernAudioBottomSheet sheet = showTrack(aurora);
        NavigationView menu = sheet.requireView().findViewById(R.id.sheet_menu);
        menu.getMenu().performIdentifierAction(R.id.track_go_artist, 0);
        run.idle();
        ua.solmemex.vkxreborn.dialogs.audio.ChooseArtistsBottomSheet choose = (ua.solmemex.vkxreborn.dialogs.audio.ChooseArtistsBottomSheet)
                run.activity.getSupportFragmentManager().findFragmentByTag("VKXPickArtist");
        // The chosen artist's page must be a Catalog2Fragment whose artistID is that artist's
        // first field, "harbour-jazz".
        tap(choose.requireView(), "Harbour Jazz");
        androidx.fragment.app.Fragment shown = run.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        assertTrue(String.valueOf(shown), shown instanceof ua.solmemex.catalogkit.fragments.Catalog2Fragment);
        assertEquals("harbour-jazz", shown.requireArguments().getString("artistID"));
    }

    @Test
    public void anAlbumWithAnArtistOpensThatArtistsPageFromItsSheetAndBackShowsTheScreenUnderIt() throws Exception {
        androidx.fragment.app.FragmentManager screens = run.activity.getSupportFragmentManager();
        // The view of the screen under the sheet is kept, to check after back that the same
        // instance returns rather than a recreated one.
        View under = screens.findFragmentById(R.id.fragment_container_main).requireView();
        ModernPlaylistBottomSheet sheet = showPlaylist(playlist(-201, "Polar Night"));
        NavigationView menu = sheet.requireView().findViewById(R.id.menu);
        // performIdentifierAction returns true only when the go item exists and is handled.
        assertTrue(menu.getMenu().performIdentifierAction(R.id.go, 0));
        run.idle();
        androidx.fragment.app.Fragment shown = screens.findFragmentById(R.id.fragment_container_main);
        assertTrue(String.valueOf(shown), shown instanceof ua.solmemex.catalogkit.fragments.Catalog2Fragment);
        assertEquals("northern-lights", shown.requireArguments().getString("artistID"));

        // Back goes through the dispatcher, as a system back press would, and must pop the artist
        // page.
        run.activity.getOnBackPressedDispatcher().onBackPressed();
        run.idle();
        assertSame(under, screens.findFragmentById(R.id.fragment_container_main).getView());
    }

    @Test
    public void editingMyPlaylistChangesItsTitleAndDescriptionOnTheStubAndInTheSheet() throws Exception {
        ModernPlaylistBottomSheet sheet = showPlaylist(playlist(101, "Evening"));
        Map<String, Object> stored = row("playlists", "Evening");
        NavigationView menu = sheet.requireView().findViewById(R.id.menu);
        menu.getMenu().performIdentifierAction(R.id.edit, 0);
        AlertDialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.title)).setText("Late Evening");
        ((EditText) edit.findViewById(R.id.second_field)).setText("Quiet ones");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Late Evening".equals(stored.get("title")) && "Quiet ones".equals(stored.get("description")));
        // The sheet's playlist takes both, so the dialog opened again shows them.
        await(() -> "Quiet ones".equals(sheet.getPlaylist().description));
    }
}
