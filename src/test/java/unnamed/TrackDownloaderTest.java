/*
 * Signs in against a local MusicApiServer and fetches a page of its tracks. The tests then save
 * them into the offline cache, delete them, clean the cache, migrate rows from the older track
 * database and load the cached library with the server stopped. download turns TrackDownloader's
 * callback into a blocking wait, and the database calls run through DatabasesTestSupport.off on a
 * worker thread. tearDown stops the server and closes both databases, clearing their singletons so
 * the next test opens fresh ones.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import local.musicapi.MusicApiServer;
import ua.solmemex.vkx.TestUser;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkxreborn.cache.CacheDatabase;
import ua.solmemex.vkxreborn.db.Databases;
import ua.solmemex.vkxreborn.db.database.TrackDatabase;

/** Tracks of the local server saved into the offline cache, removed again, and the cache cleaned. */
@RunWith(RobolectricTestRunner.class)
public class TrackDownloaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicApiServer server;
    private List<AudioTrack> tracks;

    @Before
    public void setUp() throws Exception {
        server = TestUser.signIn();
        // The tests use indexes 0 to 4 of this list; index 4 is expected to be a restricted track.
        tracks = ApiClient.executeBlocking(new MusicPageRequest(101, 0, 5)).getAudioBlock().getTracks();
    }

    @After
    public void tearDown() {
        server.stop();
        CacheDatabase.Companion.getInstance().close();
        CacheDatabase.Companion.setInstance(null);
        if (TrackDatabase.instance != null) {
            TrackDatabase.instance.close();
            TrackDatabase.instance = null;
        }
    }

    private File download(AudioTrack track) throws Exception {
        CompletableFuture<File> done = new CompletableFuture<>();
        // The callback receives the saved file, or null when nothing is cached; as a Kotlin
        // function it must return Unit, and get throws a TimeoutException after 20 s if it never
        // fires.
        TrackDownloader.download(app, track, file -> {
            done.complete(file);
            return kotlin.Unit.INSTANCE;
        });
        return done.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void downloadStoresFileRowAndCoverAndDeleteRemovesThem() throws Exception {
        AudioTrack aurora = tracks.get(0);
        File file = download(aurora);
        File cover = CacheFiles.coverStorage.getAlbumCover(aurora.album);
        // 44 bytes is the size of a canonical WAV header (the file begins with RIFF, as the last
        // test checks), plus 2 × 8000 = 16 000 data bytes: 16 044 in all.
        assertEquals(44 + 2 * 8000, file.length());
        assertTrue(cover.length() > 0);
        // The cover lives in the music cache directory too, and nothing else is there.
        assertEquals(file.length() + cover.length(), StorageUtils.dirSize(StorageUtils.getMusicCacheDir()));
        CacheDatabase db = Databases.cache(app);
        // Rows are keyed by owner id and track id joined by an underscore: owner -201 and track 1,
        // as in the migration rows below.
        assertEquals("Aurora", DatabasesTestSupport.off(() -> db.trackDao().find("-201_1")).title);
        assertEquals("Polar Night", DatabasesTestSupport.off(() -> db.albumDao().getAll()).get(0).title);
        assertEquals("Northern Lights", DatabasesTestSupport.off(() -> db.artistDao().getAll()).get(0).getName());

        // delete touches the database, so it also runs off the main thread; afterwards the file,
        // the album's only cover and the row must all be gone.
        assertTrue(DatabasesTestSupport.off(() -> TrackDownloader.delete(app, aurora)));
        assertFalse(file.exists());
        assertFalse(cover.exists());
        assertNull(DatabasesTestSupport.off(() -> db.trackDao().find("-201_1")));
        assertEquals(0, StorageUtils.dirSize(StorageUtils.getMusicCacheDir()));
    }

    @Test
    public void sharedCoverStaysUntilTheAlbumsLastTrackGoesAndCleanEmptiesTheCache() throws Exception {
        download(tracks.get(0));
        download(tracks.get(1));
        // Downloading the first track again must not add a row, hence two rows after three
        // downloads.
        download(tracks.get(0));
        CacheDatabase db = Databases.cache(app);
        assertEquals(2, DatabasesTestSupport.off(() -> db.trackDao().getAll()).size());
        DatabasesTestSupport.off(() -> TrackDownloader.delete(app, tracks.get(0)));
        // Both tracks share an album, so deleting one keeps the cover that the other still uses.
        assertTrue(CacheFiles.coverStorage.getAlbumCover(tracks.get(1).album).exists());

        DatabasesTestSupport.off(() -> { TrackDownloader.clean(app); return null; });
        assertEquals(0, StorageUtils.dirSize(StorageUtils.getMusicCacheDir()));
        assertTrue(DatabasesTestSupport.off(() -> db.albumDao().getAll()).isEmpty());
    }

    @Test
    public void restrictedTrackIsNotCached() throws Exception {
        AudioTrack demo = tracks.get(4);
        assertNull(download(demo));
        assertFalse(CacheFiles.trackFile(demo).exists());
        assertTrue(DatabasesTestSupport.off(() -> Databases.cache(app).trackDao().getAll()).isEmpty());
    }

    @Test
    public void migrationMovesOldRowsWithTheirFilesOrDownloadsThemAgain() throws Exception {
        File local = new File(app.getFilesDir(), "old-2.mp3");
        java.nio.file.Files.write(local.toPath(), new byte[] {1, 2, 3});
        // Eleven placeholders per row, with force_artwork and has_cached_lyrics written as literal
        // 0; each argument array follows the column order.
        String insert = "INSERT INTO tracks (artist, id, owner_id, title, duration, url, album_id, album_owner_id, album_title, photo_600, force_artwork, has_cached_lyrics, cached_index) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0, ?)";
        DatabasesTestSupport.off(() -> {
            // Rows go straight into the old database through its open helper, bypassing the DAOs.
            androidx.sqlite.db.SupportSQLiteDatabase old = Databases.tracks(app).getOpenHelper().getWritableDatabase();
            // This row has a 3-byte local file and album fields, including the server's cover URL,
            // so the migration can also fetch the cover.
            old.execSQL(insert, new Object[] {"Northern Lights", 2, -201, "Frost Line", 190, "file://" + local.getPath(), 11, -201, "Polar Night", tracks.get(1).album.getPhoto().getUrl(), 0});
            // a row whose file is gone: it stays behind, and the rows after it still move
            old.execSQL(insert, new Object[] {"Northern Lights", 1, -201, "Aurora", 180, "file://" + app.getFilesDir() + "/gone.mp3", null, null, null, null, 1});
            old.execSQL(insert, new Object[] {"Harbour Jazz", 3, -202, "Blue Pier", 200, tracks.get(2).url, null, null, null, null, 2});
            return null;
        });

        // Two of the three rows move: the one with a local file and the one downloaded again from
        // the server.
        assertEquals(2, (int) DatabasesTestSupport.off(() -> MigrationClickListener.migrate(app)));
        assertEquals("Aurora", DatabasesTestSupport.off(() -> Databases.tracks(app).trackDao().getAll()).get(0).title);
        assertEquals(2, DatabasesTestSupport.off(() -> Databases.cache(app).trackDao().getAll()).size());
        // The local file is moved, not copied: the cache holds its 3 bytes and the original is
        // gone.
        assertEquals(3, CacheFiles.trackFile(tracks.get(1)).length());
        assertFalse(local.exists());
        assertEquals(44 + 2 * 8000, CacheFiles.trackFile(tracks.get(2)).length());
        // The moved track with an album lists under the cached albums, with its cover.
        assertEquals("Polar Night", DatabasesTestSupport.off(() -> Databases.cache(app).albumDao().getAll()).get(0).title);
        assertTrue(CacheFiles.coverStorage.getAlbumCover(tracks.get(1).album).exists());
    }

    @Test
    public void cachedLibraryListsDownloadedTracksWithTheirFilesWhileTheServerIsDown() throws Exception {
        download(tracks.get(0));
        download(tracks.get(1));
        server.stop();
        // The server is stopped, so everything below must come from the cache; the loaders are
        // Callables run on the worker thread.
        CacheLoadTask.Result library = DatabasesTestSupport.off(new CacheLoadTask(2));
        assertEquals(2, library.tracks.size());
        assertEquals(1, library.header.albums);
        AudioTrack frost = library.tracks.get(0);
        assertEquals("Frost Line", frost.title);
        // The track's url is a file URI to the cached copy, so it can be read without the server.
        byte[] audio = java.nio.file.Files.readAllBytes(new File(android.net.Uri.parse(frost.url).getPath()).toPath());
        assertEquals("RIFF", new String(audio, 0, 4));
        assertEquals(1, DatabasesTestSupport.off(new CacheLoadRequest<>(0)).size());

        assertTrue(CacheFiles.trackFile(frost).delete());
        // With its file deleted, the track is still listed but flagged restricted, while the other
        // one stays playable.
        List<? extends AudioTrack> album = DatabasesTestSupport.off(new CacheRequest(4, tracks.get(0).album));
        assertEquals(2, album.size());
        assertFalse(album.get(0).getHasRestriction());
        assertTrue(album.get(1).getHasRestriction());
    }
}
