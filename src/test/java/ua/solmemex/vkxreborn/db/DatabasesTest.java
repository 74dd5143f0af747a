/*
 * Exercises the app's Room databases opened through Databases: the cache store, search history and
 * the older track database. DAO calls go through off() to leave the test thread. Two tests first
 * write SQLite files by hand: one at version 1 that must migrate to version 5, and one with a
 * different tracks table that must fail Room's validation. closeAll closes and nulls each
 * singleton after every test, so the next test builds a fresh instance on its own file.
 */
package ua.solmemex.vkxreborn.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.CachedSearchQuery;
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkxreborn.cache.CacheDatabase;
import ua.solmemex.vkxreborn.db.database.SearchHistoryDatabase;
import ua.solmemex.vkxreborn.db.database.TrackDatabase;

@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Room refuses queries on the main thread, which the test thread is. */
    static <T> T off(Callable<T> work) throws Exception {
        // A new single-thread executor per call; get() blocks until the work finishes and wraps
        // anything it throws in an ExecutionException, which the validation test unwraps.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @After
    public void closeAll() {
        // Each singleton is closed and then cleared, so the next Databases call builds a new
        // instance against that test's file instead of returning the old one.
        if (CacheDatabase.Companion.getInstance() != null) CacheDatabase.Companion.getInstance().close();
        if (TrackDatabase.instance != null) TrackDatabase.instance.close();
        if (SearchHistoryDatabase.Companion.getInstance() != null) SearchHistoryDatabase.Companion.getInstance().close();
        CacheDatabase.Companion.setInstance(null);
        TrackDatabase.instance = null;
        SearchHistoryDatabase.Companion.setInstance(null);
    }

    @Test
    public void cacheDatabaseStoresFindsAndDeletesATrack() throws Exception {
        CacheDatabase db = Databases.cache(app);
        AudioTrack track = new AudioTrack();
        track.id = 1;
        track.ownerId = -201;
        track.title = "Aurora";
        track.artist = "Northern Lights";
        // The album is stored with the track and must come back with its title; countByAlbum takes
        // the album id 11 as the string "11".
        track.album = new AudioAlbum(11, -201, null, "Polar Night", null);
        off(() -> db.trackDao().insert(track, 1000L, true));

        List<AudioTrack> all = off(() -> db.trackDao().getAll());
        assertEquals(1, all.size());
        // Whole-object equality, so every mapped field of the track has to round-trip.
        assertEquals(track, all.get(0));
        assertEquals("Polar Night", all.get(0).album.title);
        assertEquals(1, (int) off(() -> db.trackDao().countByAlbum("11")));
        // The key "-201_1" combines ownerId and id; one row is deleted, and find on the same key
        // then returns null.
        assertEquals(1, (int) off(() -> db.trackDao().delete("-201_1")));
        assertNull(off(() -> db.trackDao().find("-201_1")));
        // The file is named "cache", the same file the validation test later writes by hand.
        assertTrue(app.getDatabasePath("cache").exists());
    }

    @Test
    public void searchHistoryKeepsQueriesNewestFirstAndClears() throws Exception {
        SearchHistoryDatabase db = Databases.searchHistory(app);
        // A null id leaves the id to the database; "jazz", inserted later, must come back first,
        // so getAll lists newest first.
        off(() -> db.queryDao().insert(new CachedSearchQuery(null, "aurora")));
        off(() -> db.queryDao().insert(new CachedSearchQuery(null, "jazz")));
        List<CachedSearchQuery> all = off(() -> db.queryDao().getAll());
        assertEquals("jazz", all.get(0).getQuery());
        assertEquals("aurora", all.get(1).getQuery());
        // Returns null only because off() takes a Callable.
        off(() -> { db.queryDao().clear(); return null; });
        assertTrue(off(() -> db.queryDao().getAll()).isEmpty());
    }

    @Test
    public void oldTrackDatabaseAtVersion1IsMigratedToVersion5() throws Exception {
        // Writes a version-1 "cached_tracks" file with raw SQLite before Databases.tracks opens
        // it, so Room must run its migrations up to 5. Columns left out of the insert, such as
        // access_key and the album and photo fields, stay null, and the migration has to carry
        // such rows.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("cached_tracks"), null);
        v1.execSQL("CREATE TABLE `tracks` (`artist` TEXT NOT NULL, `id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `access_key` TEXT, `url` TEXT NOT NULL, `subtitle` TEXT, `track_genre_id` INTEGER, `album_id` INTEGER, `album_owner_id` INTEGER, `album_title` TEXT, `photo_300` TEXT, `photo_600` TEXT, PRIMARY KEY(`id`))");
        v1.execSQL("INSERT INTO tracks (artist, id, owner_id, title, duration, url) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[] {"Harbour Jazz", 3, -202, "Tide", 180, "file:///old/3.mp3"});
        v1.setVersion(1);
        v1.close();

        TrackDatabase db = Databases.tracks(app);
        List<AudioTrack> all = off(() -> db.trackDao().getAll());
        assertEquals(1, all.size());
        assertEquals("Tide", all.get(0).title);
        // Deletes by the track object rather than by key, a second DAO delete form.
        assertEquals(1, (int) off(() -> db.trackDao().delete(all.get(0))));
        // Reading the version from the underlying helper confirms the file itself ended at 5.
        assertEquals(5, db.getOpenHelper().getReadableDatabase().getVersion());
    }

    @Test
    public void cacheFileWhoseTracksTableDiffersFailsValidation() throws Exception {
        // A version-1 "cache" file whose only table is a three-column tracks_v2, which Room checks
        // against its own schema on opening.
        SQLiteDatabase file = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("cache"), null);
        file.execSQL("CREATE TABLE `tracks_v2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vk_id` INTEGER NOT NULL, `title` TEXT NOT NULL)");
        file.setVersion(1);
        file.close();
        try {
            off(() -> Databases.cache(app).trackDao().getAll());
            // Reached only if opening and querying the mismatched file succeed.
            fail();
        } catch (ExecutionException e) {
            // The cause is read because off() wraps the exception; the message has to name
            // tracks_v2 with its entity class, which ties the failure to that table's check.
            assertTrue(e.getCause().getMessage().contains("tracks_v2(ua.solmemex.vkxreborn.cache.objects.DBCachedTrack)"));
        }
    }
}
