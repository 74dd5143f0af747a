/*
 * Room's concrete database for schema version 5 with one table, tracks. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates that table, then hands it to
 * the configured SQLite open helper factory. createInvalidationTracker observes the same table,
 * and trackDao lazily builds a single shared TrackDao. clearAllTables deletes all rows in a
 * transaction. The identity hash written in createAllTables is the one passed to RoomOpenHelper,
 * which compares them on open to detect a schema change.
 */
package ua.solmemex.vkxreborn.db.database;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.TrackDao;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.TableInfo.Index;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo.Column;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

public final class TrackDatabase_Impl extends TrackDatabase {
    /**
     * volatile so the double-checked lazy initialisation in trackDao() publishes a fully built
     * DAO.
     */
    public volatile TrackDao trackDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and only tracks is
        // tracked.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "tracks");
    }


    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 5 is the schema version this helper creates and validates; a file at a lower version
        // needs a migration path up to 5 before it opens.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            // Creates the table from scratch. Its columns must match both the validation in
            // onValidateSchema and the result of running all migrations.
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // PRIMARY KEY(id) makes id the only key column, matching primary key position 1 in
                // onValidateSchema. Columns without NOT NULL here are the ones given notNull false
                // there.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`artist` TEXT NOT NULL, `id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `access_key` TEXT, `url` TEXT NOT NULL, `subtitle` TEXT, `track_genre_id` INTEGER, `cached_date` INTEGER, `force_artwork` INTEGER NOT NULL, `has_cached_lyrics` INTEGER NOT NULL, `cached_index` INTEGER NOT NULL, `album_id` INTEGER, `album_owner_id` INTEGER, `album_title` TEXT, `photo_300` TEXT, `photo_600` TEXT, PRIMARY KEY(`id`))");
                SupportSQLiteDatabase frameworkDatabase = database;
                // room_master_table keeps the identity hash in a single row with id 42, and INSERT
                // OR REPLACE overwrites that row whenever the tables are created again.
                frameworkDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c15b7df78836ecd7613365c75008661')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `tracks`");
                if (TrackDatabase_Impl.this.mCallbacks != null) {
                    if (TrackDatabase_Impl.this.mCallbacks.size() > 0) {
                        TrackDatabase_Impl.this.mCallbacks.get(0);
                        throw null;
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // mDatabase is assigned before the invalidation tracker is initialised on this
                // same connection.
                TrackDatabase_Impl.this.mDatabase = database;
                TrackDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (TrackDatabase_Impl.this.mCallbacks != null) {
                    if (TrackDatabase_Impl.this.mCallbacks.size() > 0) {
                        TrackDatabase_Impl.this.mCallbacks.get(0);
                        throw null;
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes any FTS sync triggers before the migrations run.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (TrackDatabase_Impl.this.mCallbacks != null) {
                    if (TrackDatabase_Impl.this.mCallbacks.size() > 0) {
                        TrackDatabase_Impl.this.mCallbacks.get(0);
                        throw null;
                    }
                }
            }

            @Override
            public ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // 18 entries, one for each column in createAllTables. Each Column gives the name,
                // type affinity, notNull, primary key position (1 only for id), default value
                // (null everywhere) and the created-from value 1.
                HashMap<String, Column> columns = new HashMap<>(18);
                columns.put("artist", new Column("artist", "TEXT", true, 0, null, 1));
                columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                columns.put("owner_id", new Column("owner_id", "INTEGER", true, 0, null, 1));
                columns.put("title", new Column("title", "TEXT", true, 0, null, 1));
                columns.put("duration", new Column("duration", "INTEGER", true, 0, null, 1));
                columns.put("access_key", new Column("access_key", "TEXT", false, 0, null, 1));
                columns.put("url", new Column("url", "TEXT", true, 0, null, 1));
                columns.put("subtitle", new Column("subtitle", "TEXT", false, 0, null, 1));
                columns.put("track_genre_id", new Column("track_genre_id", "INTEGER", false, 0, null, 1));
                // cached_date is nullable, matching the plain ALTER in MIGRATION_1_2.
                columns.put("cached_date", new Column("cached_date", "INTEGER", false, 0, null, 1));
                // force_artwork, has_cached_lyrics and cached_index are notNull, matching the NOT
                // NULL DEFAULT 0 their migrations add.
                columns.put("force_artwork", new Column("force_artwork", "INTEGER", true, 0, null, 1));
                columns.put("has_cached_lyrics", new Column("has_cached_lyrics", "INTEGER", true, 0, null, 1));
                columns.put("cached_index", new Column("cached_index", "INTEGER", true, 0, null, 1));
                columns.put("album_id", new Column("album_id", "INTEGER", false, 0, null, 1));
                columns.put("album_owner_id", new Column("album_owner_id", "INTEGER", false, 0, null, 1));
                columns.put("album_title", new Column("album_title", "TEXT", false, 0, null, 1));
                columns.put("photo_300", new Column("photo_300", "TEXT", false, 0, null, 1));
                columns.put("photo_600", new Column("photo_600", "TEXT", false, 0, null, 1));
                // The table is expected to have no foreign keys and no indices.
                HashSet<ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<Index> indices = new HashSet<>(0);
                TableInfo _info = new TableInfo("tracks", columns, foreignKeys, indices);
                // Reads how tracks really looks in the opened file; equality with the expected
                // description means the schema is valid.
                TableInfo _existing = TableInfo.read(database, "tracks");
                if (_info.equals(_existing)) {
                    return new ValidationResult(true, null);
                }
                // The mismatch message names the table and its entity class and prints both
                // descriptions so the differing column can be found; RoomOpenHelper refuses to
                // open the database with it.
                return new ValidationResult(false, "tracks(ua.solmemex.vkapi2.objects.music.AudioTrack).\n Expected:\n" + _info + "\n Found:\n" + _existing);
            }
        }, "6c15b7df78836ecd7613365c75008661", "f30f77dafc9866d26efc03a230460863");
        Context context = configuration.context;
        String name = configuration.name;
        if (context != null) {
            // The configured factory builds the real helper. A null name gives an in-memory
            // database under SupportSQLiteOpenHelper's rules.
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openCallback).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public TrackDao trackDao() {
        TrackDao trackDao2;
        // Lock-free fast path once the DAO exists. The second check inside synchronized keeps two
        // threads that both saw null from each creating a DAO.
        if (this.trackDao != null) {
            return this.trackDao;
        }
        synchronized (this) {
            if (this.trackDao == null) {
                this.trackDao = new TrackDao(this);
            }
            trackDao2 = this.trackDao;
        }
        return trackDao2;
    }

    @Override
    public void clearAllTables() {
        // The delete runs inside runInTransaction, so either every row is removed or none is; the
        // table and its schema stay in place.
        runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `tracks`"));
    }
}
