/*
 * Implements a SQLite cache of tracks, albums, artists and playlists on top of Room.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates the four tables plus
 * room_master_table, drops them when needed, and on open compares each table's on-disk schema with
 * the expected columns. After a successful open, the delegate hands the database to the
 * invalidation tracker, which watches the same four table names that clearAllTables empties. Each
 * DAO accessor lazily builds a single DAO bound to this database and returns that same instance on
 * every later call.
 */
package ua.solmemex.vkxreborn.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.DBUtil;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import unnamed.CachedTrackDao_Impl;
import unnamed.CachedAlbumDao_Impl;
import unnamed.CachedArtistDao_Impl;
import unnamed.CachedPlaylistDao_Impl;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.TableInfo.Index;
import androidx.room.util.TableInfo.Column;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class CacheDatabase_Impl extends CacheDatabase {
  /**
   * The DAO fields are volatile so that the double-checked creation in the accessors lets other
   * threads see a fully built DAO. Each field stays null until its accessor is first called.
   */
  public volatile CachedTrackDao_Impl _trackDao;

  public volatile CachedAlbumDao_Impl _albumDao;

  public volatile CachedArtistDao_Impl _artistDao;

  public volatile CachedPlaylistDao_Impl _playlistDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version. The two strings after the delegate are the identity hash and a
    // legacy hash, which RoomOpenHelper compares with the value stored in room_master_table when
    // it opens an existing file.
    final RoomOpenHelper db = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The row key is an autoincrement id separate from vk_id and owner_id, and no unique index
        // is declared, so nothing in the schema stops two rows from holding the same vk_id and
        // owner_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracks_v2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vk_id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `access_key` TEXT, `combinedId` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album_title` TEXT, `subtitle` TEXT, `duration` INTEGER NOT NULL, `track_genre_id` INTEGER, `is_explicit` INTEGER NOT NULL, `cached_date` INTEGER, `has_cached_lyrics` INTEGER NOT NULL, `album_id` TEXT, `main_artist_id` TEXT, `hasImage` INTEGER NOT NULL)");
        // Unlike tracks_v2 and playlists, albums is keyed by the id value that is inserted rather
        // than an autoincrement one, so a second row with the same id conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `albums` (`id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `access_key` TEXT, `title` TEXT NOT NULL, `owner_title` TEXT NOT NULL, `main_artist_id` TEXT, `hasImage` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The artist key is a TEXT id, not an integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artists` (`id` TEXT NOT NULL, `domain` TEXT, `name` TEXT NOT NULL, `hasImage` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The whole track list of a playlist is held in the single TEXT column trackList rather
        // than in a join table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vk_id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `access_key` TEXT, `title` TEXT NOT NULL, `description` TEXT, `type` INTEGER NOT NULL, `album_type` TEXT NOT NULL, `plays` INTEGER NOT NULL, `owner_name` TEXT NOT NULL, `is_explicit` INTEGER, `main_artist_id` TEXT, `trackList` TEXT NOT NULL, `hasImage` INTEGER NOT NULL)");
        // Row 42 stores the identity hash; the inserted value must stay equal to the first hash
        // string passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db1ff980fbd8fb1f6fe7111dc67fb694')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // With no foreign keys between the tables, the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `tracks_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `albums`");
        _db.execSQL("DROP TABLE IF EXISTS `artists`");
        _db.execSQL("DROP TABLE IF EXISTS `playlists`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null && _callbacks.size() > 0) {
          // registered callbacks can't be dispatched
          throw null;
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null && _callbacks.size() > 0) {
          // registered callbacks can't be dispatched
          throw null;
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker is set up before the callback check,
        // because the tracker needs the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null && _callbacks.size() > 0) {
          // registered callbacks can't be dispatched
          throw null;
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers before a migration runs; none of the tables
        // declared here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt after a migration, since no FTS triggers or views are declared.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column lists the name, the SQL type, whether it is NOT NULL, its position in the
        // primary key, and a null default. For example, id is INTEGER, NOT NULL and the first key
        // column. A column added to the CREATE statement above but not here makes the comparison
        // fail.
        final HashMap<String, Column> _columnsTracksV2 = new HashMap<String, Column>(17);
        _columnsTracksV2.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        _columnsTracksV2.put("vk_id", new Column("vk_id", "INTEGER", true, 0, null, 1));
        _columnsTracksV2.put("owner_id", new Column("owner_id", "INTEGER", true, 0, null, 1));
        _columnsTracksV2.put("access_key", new Column("access_key", "TEXT", false, 0, null, 1));
        _columnsTracksV2.put("combinedId", new Column("combinedId", "TEXT", true, 0, null, 1));
        _columnsTracksV2.put("title", new Column("title", "TEXT", true, 0, null, 1));
        _columnsTracksV2.put("artist", new Column("artist", "TEXT", true, 0, null, 1));
        _columnsTracksV2.put("album_title", new Column("album_title", "TEXT", false, 0, null, 1));
        _columnsTracksV2.put("subtitle", new Column("subtitle", "TEXT", false, 0, null, 1));
        _columnsTracksV2.put("duration", new Column("duration", "INTEGER", true, 0, null, 1));
        _columnsTracksV2.put("track_genre_id", new Column("track_genre_id", "INTEGER", false, 0, null, 1));
        _columnsTracksV2.put("is_explicit", new Column("is_explicit", "INTEGER", true, 0, null, 1));
        _columnsTracksV2.put("cached_date", new Column("cached_date", "INTEGER", false, 0, null, 1));
        _columnsTracksV2.put("has_cached_lyrics", new Column("has_cached_lyrics", "INTEGER", true, 0, null, 1));
        _columnsTracksV2.put("album_id", new Column("album_id", "TEXT", false, 0, null, 1));
        _columnsTracksV2.put("main_artist_id", new Column("main_artist_id", "TEXT", false, 0, null, 1));
        _columnsTracksV2.put("hasImage", new Column("hasImage", "INTEGER", true, 0, null, 1));
        // The empty sets declare no foreign keys or indices for tracks_v2, and they are part of
        // what is compared with the table read from disk.
        final HashSet<ForeignKey> _foreignKeysTracksV2 = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesTracksV2 = new HashSet<Index>(0);
        final TableInfo _infoTracksV2 = new TableInfo("tracks_v2", _columnsTracksV2, _foreignKeysTracksV2, _indicesTracksV2);
        final TableInfo _existingTracksV2 = TableInfo.read(_db, "tracks_v2");
        // The tables are checked in the order tracks_v2, albums, artists, playlists, and the first
        // mismatch returns at once, so only that table is reported.
        if (! _infoTracksV2.equals(_existingTracksV2)) {
          // The message names the table and its entity class and prints both the expected and the
          // found schema. A false result makes the open fail with this text.
          return new ValidationResult(false, "tracks_v2(ua.solmemex.vkxreborn.cache.objects.DBCachedTrack).\n"
                  + " Expected:\n" + _infoTracksV2 + "\n"
                  + " Found:\n" + _existingTracksV2);
        }
        final HashMap<String, Column> _columnsAlbums = new HashMap<String, Column>(7);
        _columnsAlbums.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlbums.put("owner_id", new Column("owner_id", "INTEGER", true, 0, null, 1));
        _columnsAlbums.put("access_key", new Column("access_key", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("title", new Column("title", "TEXT", true, 0, null, 1));
        _columnsAlbums.put("owner_title", new Column("owner_title", "TEXT", true, 0, null, 1));
        _columnsAlbums.put("main_artist_id", new Column("main_artist_id", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("hasImage", new Column("hasImage", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysAlbums = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesAlbums = new HashSet<Index>(0);
        final TableInfo _infoAlbums = new TableInfo("albums", _columnsAlbums, _foreignKeysAlbums, _indicesAlbums);
        final TableInfo _existingAlbums = TableInfo.read(_db, "albums");
        if (! _infoAlbums.equals(_existingAlbums)) {
          return new ValidationResult(false, "albums(ua.solmemex.vkxreborn.cache.objects.DBCachedAlbum).\n"
                  + " Expected:\n" + _infoAlbums + "\n"
                  + " Found:\n" + _existingAlbums);
        }
        final HashMap<String, Column> _columnsArtists = new HashMap<String, Column>(4);
        // The artists table's only key column is TEXT, matching its CREATE statement.
        _columnsArtists.put("id", new Column("id", "TEXT", true, 1, null, 1));
        _columnsArtists.put("domain", new Column("domain", "TEXT", false, 0, null, 1));
        _columnsArtists.put("name", new Column("name", "TEXT", true, 0, null, 1));
        _columnsArtists.put("hasImage", new Column("hasImage", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysArtists = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesArtists = new HashSet<Index>(0);
        final TableInfo _infoArtists = new TableInfo("artists", _columnsArtists, _foreignKeysArtists, _indicesArtists);
        final TableInfo _existingArtists = TableInfo.read(_db, "artists");
        if (! _infoArtists.equals(_existingArtists)) {
          return new ValidationResult(false, "artists(ua.solmemex.vkxreborn.cache.objects.DBCachedArtist).\n"
                  + " Expected:\n" + _infoArtists + "\n"
                  + " Found:\n" + _existingArtists);
        }
        final HashMap<String, Column> _columnsPlaylists = new HashMap<String, Column>(14);
        _columnsPlaylists.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylists.put("vk_id", new Column("vk_id", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("owner_id", new Column("owner_id", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("access_key", new Column("access_key", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("title", new Column("title", "TEXT", true, 0, null, 1));
        _columnsPlaylists.put("description", new Column("description", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("type", new Column("type", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("album_type", new Column("album_type", "TEXT", true, 0, null, 1));
        _columnsPlaylists.put("plays", new Column("plays", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("owner_name", new Column("owner_name", "TEXT", true, 0, null, 1));
        // is_explicit is nullable in playlists but NOT NULL in tracks_v2, and each table is
        // checked against its own declaration.
        _columnsPlaylists.put("is_explicit", new Column("is_explicit", "INTEGER", false, 0, null, 1));
        _columnsPlaylists.put("main_artist_id", new Column("main_artist_id", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("trackList", new Column("trackList", "TEXT", true, 0, null, 1));
        _columnsPlaylists.put("hasImage", new Column("hasImage", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysPlaylists = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesPlaylists = new HashSet<Index>(0);
        final TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        final TableInfo _existingPlaylists = TableInfo.read(_db, "playlists");
        if (! _infoPlaylists.equals(_existingPlaylists)) {
          return new ValidationResult(false, "playlists(ua.solmemex.vkxreborn.cache.objects.DBCachedPlaylist).\n"
                  + " Expected:\n" + _infoPlaylists + "\n"
                  + " Found:\n" + _existingPlaylists);
        }
        // Reached only when all four tables match.
        return new ValidationResult(true, null);
      }
    }, "db1ff980fbd8fb1f6fe7111dc67fb694", "0ea4e0760240f372cec304004301b2c3");
    final Context _context = config.context;
    final String _name = config.name;
    // The context is checked before the cast and the build that need it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // the configured factory has to be the framework one
    final FrameworkSQLiteOpenHelperFactory _factory = (FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory;
    // The database file name comes from the configuration; for the framework helper a null name
    // gives an in-memory database.
    return _factory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(db).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty maps mean no shadow tables and no views, so the tracker observes only the four table
    // names passed after them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracks_v2","albums","artists","playlists");
  }

  @Override
  public CachedTrackDao_Impl trackDao() {
    if (_trackDao != null) {
      return _trackDao;
    } else {
      synchronized(this) {
        if(_trackDao == null) {
          _trackDao = new CachedTrackDao_Impl(this);
        }
        return _trackDao;
      }
    }
  }

  @Override
  public CachedAlbumDao_Impl albumDao() {
    if (_albumDao != null) {
      return _albumDao;
    } else {
      synchronized(this) {
        if(_albumDao == null) {
          _albumDao = new CachedAlbumDao_Impl(this);
        }
        return _albumDao;
      }
    }
  }

  @Override
  public CachedArtistDao_Impl artistDao() {
    if (_artistDao != null) {
      return _artistDao;
    } else {
      synchronized(this) {
        if(_artistDao == null) {
          _artistDao = new CachedArtistDao_Impl(this);
        }
        return _artistDao;
      }
    }
  }

  @Override
  public CachedPlaylistDao_Impl playlistDao() {
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new CachedPlaylistDao_Impl(this);
        }
        return _playlistDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // The four deletes run in one transaction, so a failure partway leaves every table as it was.
    // The tables themselves remain, unlike in dropAllTables. DELETE does not reset AUTOINCREMENT
    // counters, so new rows in tracks_v2 and playlists get ids above the highest id ever used.
    runInTransaction(() -> {
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `tracks_v2`");
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `albums`");
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `artists`");
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `playlists`");
    });
  }
}
