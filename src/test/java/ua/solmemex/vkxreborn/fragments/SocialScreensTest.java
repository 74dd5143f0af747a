/*
 * Walks the menu's news, friends, groups, wall, settings, privacy, About and paywall screens with
 * ScreenRun taps and text snapshots against the local server. Within a test, onBackPressed returns
 * to the menu so that another entry can be tapped. selectTab finds the first shown TabLayout in
 * the main container and selects a tab by its title.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.fragments.catalog.CatalogArtistFragment;
import unnamed.ApiClient;
import unnamed.Preferences;
import unnamed.PrivacyRequest;

/** Settings, privacy, About and the paywall as the menu opens them, against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SocialScreensTest {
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
    public void newsfeedListsPostsWithTheirTracksAndAuthors() throws Exception {
        run.tap("News");
        // "From the album" shows that the posts have loaded. The same snapshot must hold the
        // feed's track, author and button texts, and nothing from the podcast feed.
        List<String> shown = run.awaitText("From the album");
        assertTrue(shown.toString(), shown.containsAll(List.of("Northern Lights", "Frost Line", "Boris Lind", "Listen", "New single", "Aurora")));
        assertFalse(shown.toString(), shown.contains("New episode"));

        // Returns to the menu so the next entry's row can be tapped.
        run.activity.onBackPressed();
        run.tap("Podcast feed");
        shown = run.awaitText("New episode");
        assertTrue(shown.toString(), shown.contains("Episode 2: Rain"));
        // The podcast feed holds episodes and none of the music posts.
        assertFalse(shown.toString(), shown.contains("New single"));
    }

    @Test
    public void friendsAndGroupsAreListed() throws Exception {
        run.tap("Friends");
        List<String> shown = run.awaitText("Boris Lind");
        assertTrue(shown.toString(), shown.contains("Clara Voss"));
        run.activity.onBackPressed();
        run.tap("Groups");
        shown = run.awaitText("Northern Lights");
        assertTrue(shown.toString(), shown.contains("Quiet Hours Podcast"));
    }

    @Test
    public void groupProfileOpensWithItsTabsAndPodcastEpisodes() throws Exception {
        run.tap("Groups");
        run.tap("Quiet Hours Podcast");
        // "Wall tracks" shows that the group profile has loaded before the tab is switched.
        run.awaitText("Wall tracks");
        selectTab("Podcasts");
        List<String> shown = run.awaitText("Episode 1: Sleep");
        assertTrue(shown.toString(), shown.contains("Episode 2: Rain"));
    }

    @Test
    public void wallListsThePostedTracksAndPlaylists() throws Exception {
        run.tap("Wall");
        run.awaitText("Blue Pier");
        selectTab("Playlists");
        run.awaitText("Evening");
    }

    @Test
    public void interfaceSettingsToggleIsStored() throws Exception {
        run.tap("Interface");
        run.awaitText("Swipe tracks in the player");
        // The switch starts on, and it is read with false as the default, so a missing key fails;
        // the tap must then store false.
        assertTrue(Preferences.prefs.getBoolean("swipe_nowplaying", false));
        run.tap("Swipe tracks in the player");
        assertFalse(Preferences.prefs.getBoolean("swipe_nowplaying", true));
    }

    @Test
    public void privacyLevelIsReadAndSavedThroughTheServer() throws Exception {
        run.tap("Who sees my music");
        // Waits until the level read from the server has checked the friends button; then "only
        // me" is checked directly and applied.
        run.await(shown -> ((RadioButton) run.activity.findViewById(R.id.privacy_friends)).isChecked());
        ((RadioButton) run.activity.findViewById(R.id.privacy_me)).setChecked(true);
        run.tap("Apply");
        String saved = null;
        // Reads the level back from the server with a blocking request, retrying for up to about
        // five seconds until the saved value is seen.
        for (int i = 0; i < 250 && !"only_me".equals(saved); i++) {
            Thread.sleep(20);
            saved = ApiClient.executeBlocking(new PrivacyRequest()).value.name;
        }
        assertEquals("only_me", saved);
    }

    @Test
    public void aboutOpensTheLicences() throws Exception {
        run.tap("About");
        run.tap("Open-source licences");
        List<String> shown = run.awaitText("OkHttp");
        assertTrue(shown.toString(), shown.contains("Moshi"));
    }

    @Test
    public void paywallStaysLocked() throws Exception {
        // The artist screen is opened directly, and its Subscribe row leads to the paywall.
        run.activity.open(new CatalogArtistFragment());
        run.tap("Subscribe");
        List<String> shown = run.awaitText("Premium is not active");
        // The paywall must not claim that premium is active.
        assertFalse(shown.contains("Premium is active"));
    }

    /** Picks the shown tab titled [title] (tabs answer a tap without a click listener). */
    private void selectTab(String title) throws InterruptedException {
        run.awaitText(title);
        TabLayout tabs = tabLayout(run.activity.findViewById(R.id.fragment_container_main));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Compares against each tab's text with contentEquals. If no tab matches, an
            // AssertionError names the missing title.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                run.idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Searches depth-first and returns the first shown TabLayout, or null if there is none.
     */
    private static TabLayout tabLayout(View view) {
        if (view instanceof TabLayout && view.isShown()) return (TabLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = tabLayout(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
