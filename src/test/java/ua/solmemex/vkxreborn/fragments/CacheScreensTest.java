package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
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
    private ServiceController<ModernMediaPlaybackService> player;

    @Before
    public void setUp() throws Exception {
        run = new ScreenRun();
    }

    @After
    public void tearDown() {
        if (player != null) player.destroy();
        PlaybackHub.listeners.clear();
        CacheDatabase.signatures.getCrashlytics().close();
        CacheDatabase.signatures.setCrashlytics(null);
    }

    /** Downloads the user's first track (Aurora, album Polar Night), then stops the server. */
    private File downloadFirstAndStopServer() throws Exception {
        AudioTrack aurora = ApiClient.executeBlocking(new MusicPageRequest(101, 0, 5)).getAudioBlock().getTracks().get(0);
        CompletableFuture<File> done = new CompletableFuture<>();
        TrackDownloader.download(RuntimeEnvironment.getApplication(), aurora, file -> {
            done.complete(file);
            return kotlin.Unit.INSTANCE;
        });
        File file = done.get(20, TimeUnit.SECONDS);
        run.stop();
        return file;
    }

    @Test
    public void aDownloadedTrackIsListedInTheCacheAndPlaysFromItsFileWithTheServerDown() throws Exception {
        File file = downloadFirstAndStopServer();

        run.tap("Cache");
        List<String> shown = run.awaitText("Aurora");
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Albums", "1 cached", "Artists")));
        String url = android.net.Uri.fromFile(file).toString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2_000, 0));
        run.tap("Aurora");
        player = Robolectric.buildService(ModernMediaPlaybackService.class).create();
        run.idle();
        assertEquals("Aurora", PlaybackHub.currentTrack.title);
        assertEquals(url, PlaybackHub.currentTrack.url);
        assertSame(PlaybackState.PLAYING, player.get().advert);
    }

    @Test
    public void theCachedAlbumsGridOpensAnAlbumWithItsCachedTracks() throws Exception {
        downloadFirstAndStopServer();
        run.tap("Cache");
        run.tap("Albums");
        run.tap("Polar Night");
        List<String> shown = run.awaitText("Aurora");
        assertEquals(shown.toString(), "Polar Night", shown.get(0));
    }
}
