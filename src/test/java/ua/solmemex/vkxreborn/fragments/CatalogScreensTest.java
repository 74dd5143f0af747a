/*
 * Opens the catalog screens the way the menu and the fragments do and checks what they list, with
 * a fresh ScreenRun per test that tearDown stops. Tests wait on the visible texts and tap rows by
 * text. One test scrolls to the end of the catalog to check that no further page is requested.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ua.solmemex.vkxreborn.fragments.catalog.CatalogPlaylistsSectionFragment;
import ua.solmemex.vkxreborn.fragments.search.DefinedSearchFragment;

/** Catalog sections ("show all") and the catalog search by artist, opened in AppActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CatalogScreensTest {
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
    public void theMenusCatalogOpensABlocksWholeSection() throws Exception {
        run.tap("Catalog");
        List<String> shown = run.await(s -> s.contains("Chart") && s.contains("Frost Line"));
        assertFalse(shown.toString(), shown.contains("Night Ferry"));
        // The catalog comes whole in one answer: its end in view loads nothing more.
        RecyclerView list = null;
        // Walks up from the "Most played" text; because each RecyclerView met replaces the last
        // one, the outermost one, the catalog list, is kept.
        for (View v = run.find("Most played"); v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v instanceof RecyclerView) list = (RecyclerView) v;
        }
        // The row count before scrolling is the baseline; the same count afterwards means reaching
        // the end added no rows.
        int rows = list.getAdapter().getItemCount();
        list.scrollToPosition(rows - 1);
        // Advances the main looper by 100 ms ten times, with short real sleeps, so a load-more
        // trigger and its request would have time to land.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        // Scrolls back to the top so the Chart button can be found by its text again.
        list.scrollToPosition(0);
        run.idle();
        run.tap("Chart");
        // Also requiring "Most played" to be gone shows that the section replaced the catalog
        // rather than being added to it.
        shown = run.await(s -> s.contains("Night Ferry") && !s.contains("Most played"));
        assertTrue(shown.toString(), shown.contains("Aurora"));
    }

    @Test
    public void aPlaylistsSectionListsItsPlaylists() throws Exception {
        CatalogPlaylistsSectionFragment albums = new CatalogPlaylistsSectionFragment();
        // The section id and title are set as fields before the fragment is opened, since it is
        // built without arguments.
        albums.sectionId = "playlists";
        albums.title = "Playlists";
        run.activity.open(albums);
        List<String> shown = run.await(s -> s.contains("Harbour Sessions") && s.contains("Evening"));
        assertTrue(shown.toString(), shown.contains("Polar Night"));
    }

    @Test
    public void searchByArtistShowsTheArtistsTracks() throws Exception {
        DefinedSearchFragment search = new DefinedSearchFragment();
        search.setQuery("Harbour Jazz");
        run.activity.open(search);
        List<String> shown = run.await(s -> s.contains("Blue Pier") && s.contains("Night Ferry"));
        assertFalse(shown.toString(), shown.contains("Aurora"));
    }

    @Test
    public void aSearchShowsItsSuggestionsAndOneOpensItsSearch() throws Exception {
        DefinedSearchFragment search = new DefinedSearchFragment();
        search.setQuery("harb");
        run.activity.open(search);
        run.await(s -> s.contains("Suggestions") && s.contains("Artist"));
        run.tap("Artist");
        // Tapping the suggestion puts a new search in the main container, and its query is read
        // back.
        DefinedSearchFragment opened = (DefinedSearchFragment) run.activity.getSupportFragmentManager()
                .findFragmentById(ua.solmemex.vkx.R.id.fragment_container_main);
        assertEquals("Harbour Jazz", opened.getQuery());
    }
}
