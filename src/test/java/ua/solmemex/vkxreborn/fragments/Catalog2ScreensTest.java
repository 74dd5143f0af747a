/*
 * Drives the catalog v2 screens in the activity that ScreenRun sets up and checks what they show
 * against its server's data. Each test gets a fresh ScreenRun in setUp that tearDown stops, so
 * screens and server tables don't carry over. The UI tests open a fragment, wait on the visible
 * texts through run.await or run.awaitText, and tap rows by their text. saveSection adds a toolbar
 * action and polling of the server's playlists table, and the last test calls the request classes
 * directly, with no screen.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ua.solmemex.catalogkit.fragments.Catalog2Fragment;
import ua.solmemex.catalogkit.fragments.Catalog2SectionFragment;
import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.playlist.SaveCatalogAsPlaylistBottomSheet;
import ua.solmemex.catalogkit.objects.Catalog2Response;
import ua.solmemex.catalogkit.objects.seals.Catalog2Block;
import ua.solmemex.vkapi2.methods.audio.catalog.GetComboCatalog;
import unnamed.ApiClient;
import unnamed.ArtistRequest;
import unnamed.Catalog2Items;
import unnamed.CatalogLoader2;
import unnamed.CatalogRequest;

/** Catalog v2: an artist's page and the catalog, a section's pages, and its requests against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class Catalog2ScreensTest {
    /**
     * Holds the activity, the server and the wait helpers for one test; replaced in each setUp.
     */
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
    public void theArtistsPageListsItsBlocksAndOpensARelatedArtist() throws Exception {
        run.activity.open(Catalog2Fragment.forArtist("northern-lights"));
        // Waiting for both block titles makes the assertions below see the whole page rather than
        // a partly loaded one.
        List<String> shown = run.await(s -> s.contains("Popular") && s.contains("Related artists"));
        assertTrue(shown.toString(), shown.contains("Aurora") && shown.contains("Frost Line") && shown.contains("Polar Night"));
        // Blue Pier is listed under Harbour Jazz in the chart, so it must not appear on this
        // artist's page.
        assertFalse(shown.toString(), shown.contains("Blue Pier"));
        run.tap("Harbour Jazz");
        // The related artist's page counts as open once one of its tracks is shown.
        shown = run.await(s -> s.contains("Night Ferry"));
        assertTrue(shown.toString(), shown.contains("Harbour Sessions"));
    }

    @Test
    public void anArtistTheServerDoesNotKnowShowsTheErrorWithReload() throws Exception {
        run.activity.open(Catalog2Fragment.newInstance("nobody"));
        // Waits for the reload button's text, then checks that the error text is beside it.
        List<String> shown = run.awaitText(run.activity.getString(R.string.list_reload));
        assertTrue(shown.toString(), shown.contains(run.activity.getString(R.string.list_error)));
    }

    @Test
    public void showAllOpensTheWholeSectionAcrossItsPages() throws Exception {
        run.activity.open(new Catalog2Fragment());
        List<String> shown = run.await(s -> s.contains("Chart") && s.contains("Playlists"));
        // Before the tap the home screen shows only part of the chart, so the third numbered row
        // is absent.
        assertFalse(shown.toString(), shown.contains("3. Blue Pier"));
        run.tap("Chart");
        // A page holds three tracks; the fourth comes from the next_from page.
        shown = run.await(s -> s.contains("4. Night Ferry"));
        // The whole list is compared in order: the section title, then each track's numbered title
        // followed by its artist line.
        assertEquals(List.of("Chart", "1. Aurora", "Northern Lights", "2. Blue Pier", "Harbour Jazz",
                "3. Frost Line", "Northern Lights", "4. Night Ferry", "Harbour Jazz"), shown);
    }

    @Test
    public void theSectionsToolbarActionSavesItAsAPlaylistWithItsTracksAndADrawnCover() throws Exception {
        Map<String, Object> saved = saveSection("chart", "Chart", "4. Night Ferry");
        assertEquals(List.of("-201_1", "-202_3", "-201_2", "-202_4"), saved.get("audios"));
        // The description names the first three tracks as artist - title, then adds "and more" for
        // the rest.
        assertEquals("With Northern Lights - Aurora, Harbour Jazz - Blue Pier, Northern Lights - Frost Line and more",
                saved.get("description"));
        // The cover counts as saved once the stored value points under the server's
        // uploaded-covers path.
        assertTrue(String.valueOf(saved.get("cover")), String.valueOf(saved.get("cover")).contains("/covers/uploaded/"));

        // A section of two tracks is saved as well.
        saved = saveSection("artist_northern-lights_audios", "Popular", "2. Frost Line");
        assertEquals(List.of("-201_1", "-201_2"), saved.get("audios"));
    }

    /** Opens the section, saves it through its toolbar action and returns the stored playlist once it has its cover. */
    private Map<String, Object> saveSection(String id, String name, String lastRow) throws Exception {
        // Opens the section by id with the same layout string that the home response gives the
        // chart block.
        run.activity.open(Catalog2SectionFragment.Companion.newInstance(id, "music_audios", "music_chart_triple_stacked_slider"));
        // Waits for the last expected row, so the toolbar acts on a fully loaded section.
        run.awaitText(lastRow);
        // find skips hidden toolbars, so this is the first toolbar shown in the main container.
        Toolbar toolbar = find(run.activity.findViewById(R.id.fragment_container_main), Toolbar.class);
        // performIdentifierAction returns false when no menu item has this id, which fails the
        // assertion.
        assertTrue(toolbar.getMenu().performIdentifierAction(0x7f0800b7, 0));
        run.idle();
        SaveCatalogAsPlaylistBottomSheet sheet =
                (SaveCatalogAsPlaylistBottomSheet) run.activity.getSupportFragmentManager().findFragmentByTag("VKXSaveCatalog");
        TextView title = sheet.requireView().findViewById(R.id.title_et);
        // The title field is filled later; polls up to 250 times with 20 ms sleeps, about five
        // seconds, before checking it.
        for (int i = 0; i < 250 && title.getText().length() == 0; i++) { run.idle(); Thread.sleep(20); }
        assertEquals(name, title.getText().toString());
        sheet.requireView().findViewById(R.id.playlist_create_action).performClick();
        Map<String, Object> saved = null;
        // Keeps polling until a playlist titled like the section exists and has a cover. If
        // several rows share the title, the last in the table wins. Returns null if nothing
        // arrives within about five seconds.
        for (int i = 0; i < 250 && (saved == null || saved.get("cover") == null); i++) {
            run.idle();
            Thread.sleep(20);
            for (Map<String, Object> p : run.server.table("playlists")) if (name.equals(p.get("title"))) saved = p;
        }
        return saved;
    }

    /**
     * Depth-first search for the first view of the given type that is shown. A match that is not
     * shown is skipped, but its children are still searched. Returns null when there is no match.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theRequestsReadTheCatalogSectionsAndBlocks() throws Exception {
        // Runs the requests straight against the server and blocks the test thread; no fragment is
        // involved.
        Catalog2Response home = ApiClient.executeBlocking(new CatalogRequest());
        assertEquals("music", home.catalog.defaultSection);
        // The first block of the wrapped home response is the chart, and its button opens the
        // chart section.
        Catalog2Block chart = new Catalog2Items(home).blocks.get(0);
        assertEquals("music_chart_triple_stacked_slider", chart.layout.name);
        assertEquals("chart", chart.buttons.get(0).sectionId);
        assertEquals("open_section", chart.buttons.get(0).action.type);
        assertEquals(List.of("-201_1", "-202_3"), chart.audios);

        Catalog2Response artist = ApiClient.executeBlocking(new ArtistRequest("harbour-jazz"));
        Catalog2Items items = new Catalog2Items(artist);
        assertEquals("Harbour Jazz", artist.catalog.sections.get(0).title);
        assertEquals("Northern Lights", items.artistsOf(items.blocks.get(2)).get(0).getName());

        // A page request with a null start reads the first page; the playlists section fits on it,
        // so nextFrom is null.
        Catalog2Response first = ApiClient.executeBlocking(new CatalogLoader2.Page("playlists", null));
        assertEquals(3, first.section.blocks.get(0).playlists.size());
        assertNull(first.section.nextFrom);

        AtomicReference<Catalog2Response> whole = new AtomicReference<>();
        // The loader answers asynchronously through a Kotlin callback that must return Unit; the
        // reference carries the result back to the polling loop.
        new CatalogLoader2("chart").load(null, r -> { whole.set(r); return kotlin.Unit.INSTANCE; });
        for (int i = 0; i < 250 && whole.get() == null; i++) { run.idle(); Thread.sleep(20); }
        // Four ids in the merged block and four in the response's audios show that the loader
        // joined both pages.
        assertEquals(4, whole.get().section.blocks.get(0).audios.size());
        assertEquals(4, whole.get().audios.size());

        GetComboCatalog.ComboCatalog combo = ApiClient.executeBlocking(new GetComboCatalog());
        assertEquals("Chart", combo.recomms.title);
        assertEquals("Rock", combo.explore.title);
        assertEquals(List.of("-201_1", "-201_2"), combo.explore.catalog.section.blocks.get(0).audios);
    }
}
