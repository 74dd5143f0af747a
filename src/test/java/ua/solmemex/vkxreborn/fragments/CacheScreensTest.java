/*
 * Tests the cache screens after tracks are downloaded while the stub server runs and the server is
 * then stopped, so every list must come from local storage. downloadAndStopServer fetches the
 * user's first tracks, downloads each with TrackDownloader and blocks on its callback. tapToPlay
 * registers the cached file's URL with ShadowMediaPlayer, taps the row and creates the playback
 * service, so playback can be checked through PlaybackHub. tearDown destroys that service, clears
 * the hub's listeners and closes and clears the cache database singleton.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.R;
import ua.solmemex.vkx.service.ModernMediaPlaybackService;
import ua.solmemex.vkxreborn.cache.CacheDatabase;
import unnamed.ApiClient;
import unnamed.MusicPageRequest;
import unnamed.PlaybackHub;
import unnamed.PlaybackState;
import unnamed.TrackDownloader;

/** The cache screens as the menu opens them, with the local server stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CacheScreensTest {
    private ScreenRun run;
    /**
     * Set only by tapToPlay, hence the null check in tearDown.
     */
    private ServiceController<ModernMediaPlaybackService> player;

    @Before
    public void setUp() throws Exception {
        run = new ScreenRun();
    }

    @After
    public void tearDown() {
        if (player != null) player.destroy();
        // The listener list is static, so entries registered in this test would otherwise carry
        // over.
        PlaybackHub.listeners.clear();
        // Closed and cleared so the next test opens its own instance.
        CacheDatabase.Companion.getInstance().close();
        CacheDatabase.Companion.setInstance(null);
    }

    /** Downloads the user's first {@code count} tracks (Aurora, album Polar Night; Frost Line; Blue Pier), then stops the server. */
    private List<File> downloadAndStopServer(int count) throws Exception {
        List<File> files = new java.util.ArrayList<>();
        // subList(0, count) throws if the page holds fewer tracks than count; the tests here ask
        // for at most 3.
        for (AudioTrack track : ApiClient.executeBlocking(new MusicPageRequest(101, 0, 5)).getAudioBlock().getTracks().subList(0, count)) {
            CompletableFuture<File> done = new CompletableFuture<>();
            // download reports through a callback; the future turns that into a blocking wait of
            // 20 s per track, and a timeout fails the test.
            TrackDownloader.download(RuntimeEnvironment.getApplication(), track, file -> {
                done.complete(file);
                return kotlin.Unit.INSTANCE;
            });
            files.add(done.get(20, TimeUnit.SECONDS));
        }
        // The server is stopped only after every download has finished.
        run.stop();
        return files;
    }

    /** Taps the row {@code title}, whose cached {@code file} the player can play, and creates the player service; the file's URL. */
    private String tapToPlay(String title, File file) throws Exception {
        // Uri.fromFile gives a file URL; the same string is registered below and expected as the
        // current track's URL.
        String url = android.net.Uri.fromFile(file).toString();
        // A 2000 ms media entry lets the shadow player accept the cached file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2_000, 0));
        run.tap(title);
        // The service is created after the tap, so the play request is already pending when it
        // starts.
        player = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        run.idle();
        return url;
    }

    @Test
    public void aDownloadedTrackIsListedInTheCacheAndPlaysFromItsFileWithTheServerDown() throws Exception {
        File file = downloadAndStopServer(1).get(0);

        run.tap("Cache");
        List<String> shown = run.awaitText("Aurora");
        // Besides the track, the screen shows the Albums and Artists entries and the "1 cached"
        // count for the single download.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Albums", "1 cached", "Artists")));
        String url = tapToPlay("Aurora", file);
        assertEquals("Aurora", PlaybackHub.currentTrack.title);
        assertEquals(url, PlaybackHub.currentTrack.url);
        assertSame(PlaybackState.PLAYING, player.get().playbackState);
    }

    @Test
    public void theCachedAlbumsGridOpensAnAlbumWithItsCachedTracks() throws Exception {
        downloadAndStopServer(1);
        run.tap("Cache");
        run.tap("Albums");
        run.tap("Polar Night");
        List<String> shown = run.awaitText("Aurora");
        // The album page shows its title first, above its tracks.
        assertEquals(shown.toString(), "Polar Night", shown.get(0));
    }

    @Test
    public void theCacheSearchListsTheCachedTracksThatHoldTheQueryAndATapPlaysItsFile() throws Exception {
        // Index 2 is the third download, Blue Pier.
        File pier = downloadAndStopServer(3).get(2);
        run.tap("Cache");
        run.awaitText("Aurora");
        // The upper-case "PIER" must still match "Blue Pier", so the search ignores case, while
        // Aurora and Frost Line drop out.
        run.search("PIER");
        List<String> shown = run.await(s -> s.contains("Blue Pier") && !s.contains("Aurora"));
        assertFalse(shown.toString(), shown.contains("Frost Line"));
        String url = tapToPlay("Blue Pier", pier);
        assertEquals(url, PlaybackHub.currentTrack.url);

        run.search("no such song");
        // A query with no match shows the nothing_found text and clears the earlier result.
        shown = run.awaitText(run.activity.getString(R.string.nothing_found));
        assertFalse(shown.toString(), shown.contains("Blue Pier"));
    }

    @Test
    public void aCachedArtistsPageListsThatArtistsCachedTracks() throws Exception {
        downloadAndStopServer(3);
        run.tap("Cache");
        run.tap("Artists");
        run.tap("Northern Lights");
        List<String> shown = run.await(s -> s.contains("Aurora") && s.contains("Frost Line"));
        // Blue Pier, also downloaded, must not appear on the Northern Lights page.
        assertFalse(shown.toString(), shown.contains("Blue Pier"));
    }
}
