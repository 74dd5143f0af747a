/*
 * Concrete Room database behind TrackDatabase. It creates one TrackDao per instance on first
 * request and registers the tracks table with the invalidation tracker. It also builds the open
 * helper whose version-1 delegate creates the schema on first open. The delegate writes an
 * identity hash into room_master_table that equals the first hash passed to RoomOpenHelper, which
 * Room compares when the file is opened. trackDao and createOpenHelper work on their own, and the
 * database field is set through setDatabase.
 */
package ua.solmemex.vkutil.database;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import vkx.DatabaseConfiguration;
import vkx.FrameworkSQLiteDatabase;
import vkx.FrameworkSQLiteOpenHelper;
import vkx.InvalidationTracker;
import vkx.RoomOpenHelper;
import vkx.SupportSQLiteDatabase;
import vkx.SupportSQLiteOpenHelper;
import vkx.TrackDao;

public final class TrackDatabase_Impl extends TrackDatabase {
    /**
     * Backing field for the DAO, filled lazily. It is volatile because trackDao reads it without
     * the lock.
     */
    public volatile TrackDao _trackDao;

    // Exposes the registered database callbacks.
    public static List getCallbacks(TrackDatabase_Impl impl) {
        return impl.callbacks;
    }

    // Stores the opened database on the instance and returns it.
    public static SupportSQLiteDatabase setDatabase(TrackDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.database = database;
        return database;
    }

    @Override
    public TrackDao trackDao() {
        TrackDao trackDao;
        // Double-checked: an existing DAO is returned without locking, and the recheck under the
        // lock keeps concurrent first callers from creating two DAOs.
        if (this._trackDao != null) {
            return this._trackDao;
        }
        synchronized (this) {
            if (this._trackDao == null) {
                this._trackDao = new TrackDao(this);
            }
            trackDao = this._trackDao;
        }
        return trackDao;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no shadow tables or views, and only the tracks table
        // is tracked for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "tracks");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            // Creates the tracks table keyed on id, with nullable columns for the optional fields.
            // It then creates the master table and stores the schema identity hash in its row with
            // id 42.
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                ((FrameworkSQLiteDatabase) supportSQLiteDatabase).delegate
                        .execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `access_key` TEXT, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `subtitle` TEXT, `url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `track_genre_id` INTEGER, `album_id` INTEGER, `album_owner_id` INTEGER, `album_title` TEXT, `photo_300` TEXT, `photo_600` TEXT, PRIMARY KEY(`id`))");
                FrameworkSQLiteDatabase frameworkDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                frameworkDatabase.delegate.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single identity row even if this runs
                // more than once.
                frameworkDatabase.delegate.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a28a8c9b03585a6ef220a3ced1eb7dd8')");
            }
        }, "a28a8c9b03585a6ef220a3ced1eb7dd8", "f902e15e5512b0fd2d2f9d827f3f7d2d");
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        // The context and factory are checked before the helper is built, and either one missing
        // ends in an exception here.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        if (databaseConfiguration.factory == null) {
            throw null;
        }
        // The returned helper opens the database named in the configuration and hands open and
        // create events to the Room helper built above.
        return new FrameworkSQLiteOpenHelper(context, str, openHelper);
    }
}
