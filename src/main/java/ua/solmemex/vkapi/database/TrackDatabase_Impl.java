/*
 * Implements TrackDatabase over one tracks table keyed by id, with fifteen columns of track, album
 * and cover data. byte__7 wraps seven hook methods, one of them empty, in an open callback. The
 * hooks create the tables and the master row, drop tracks, and verify that the stored table
 * matches fifteen expected columns. The remaining hooks pass the database to each registered
 * mu614u65bu654 in import__2 or to mu616u613u6df.byte__4. trackDao lazily creates one
 * TrackDao_Impl and hands it to every caller.
 */
package ua.solmemex.vkapi.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import vkx.TrackDao;
import vkx.TrackDao_Impl;
import vkx.mu611u6e0u6d6;
import vkx.mu612u615u6da;
import vkx.mu613u64cu619;
import vkx.mu613u6e1u61a;
import vkx.mu614u65bu654;
import vkx.mu615u613u64d;
import vkx.mu616u613u6df;
import vkx.mu616u655u65a;
import vkx.mu617u658u64f;
import vkx.mu653u64f;
import vkx.mu6d9u6e2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDatabase_Impl extends TrackDatabase {
  public volatile TrackDao _audioTracksDao;

  @Override
  public mu615u613u64d byte__7(mu653u64f configuration) {
    // The 2 given here is the same number as the target of MIGRATION_1_2 in TrackDatabase.
    final mu617u658u64f _openCallback = new mu617u658u64f(configuration, new mu617u658u64f.byte_(2) {
      @Override
      public void byte__3(mu612u615u6da _db) {
        // Only id, owner_id, title, artist, url and duration are NOT NULL. A table created here
        // already contains cached_date, the column MIGRATION_1_2 adds to older tables.
        _db.byte__3("CREATE TABLE IF NOT EXISTS `tracks` (`id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `access_key` TEXT, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `subtitle` TEXT, `url` TEXT NOT NULL, `duration` INTEGER NOT NULL, `track_genre_id` INTEGER, `cached_date` INTEGER, `album_id` INTEGER, `album_owner_id` INTEGER, `album_title` TEXT, `photo_300` TEXT, `photo_600` TEXT, PRIMARY KEY(`id`))");
        _db.byte__3("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single row with id 42 instead of failing on the
        // existing key. The value written is the same as the first string passed to the callback
        // constructor.
        _db.byte__3("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1aff71a1b7ad85a085d26b812084ed60')");
      }

      @Override
      public void for__2(mu612u615u6da _db) {
        // The registered list may be null, in which case nothing is called; otherwise each entry
        // gets the database in index order.
        if (TrackDatabase_Impl.this.import__2 != null) {
          for (int _i = 0, _size = TrackDatabase_Impl.this.import__2.size(); _i < _size; _i++) {
            ((mu614u65bu654) TrackDatabase_Impl.this.import__2.get(_i)).byte__3(_db);
          }
        }
      }

      @Override
      public void import__2(mu612u615u6da _db) {
        // Each entry mirrors the CREATE statement: the boolean is true only for NOT NULL columns,
        // and the number is 1 only for id. For example, owner_id is (true, 0) and id is (true, 1).
        // A table extended by MIGRATION_1_2 gains cached_date as a nullable INTEGER, matching
        // ("cached_date", "INTEGER", false, 0).
        final HashMap<String, mu611u6e0u6d6> _columnsTracks = new HashMap<String, mu611u6e0u6d6>(15);
        _columnsTracks.put("id", new mu611u6e0u6d6("id", "INTEGER", true, 1));
        _columnsTracks.put("owner_id", new mu611u6e0u6d6("owner_id", "INTEGER", true, 0));
        _columnsTracks.put("access_key", new mu611u6e0u6d6("access_key", "TEXT", false, 0));
        _columnsTracks.put("title", new mu611u6e0u6d6("title", "TEXT", true, 0));
        _columnsTracks.put("artist", new mu611u6e0u6d6("artist", "TEXT", true, 0));
        _columnsTracks.put("subtitle", new mu611u6e0u6d6("subtitle", "TEXT", false, 0));
        _columnsTracks.put("url", new mu611u6e0u6d6("url", "TEXT", true, 0));
        _columnsTracks.put("duration", new mu611u6e0u6d6("duration", "INTEGER", true, 0));
        _columnsTracks.put("track_genre_id", new mu611u6e0u6d6("track_genre_id", "INTEGER", false, 0));
        _columnsTracks.put("cached_date", new mu611u6e0u6d6("cached_date", "INTEGER", false, 0));
        _columnsTracks.put("album_id", new mu611u6e0u6d6("album_id", "INTEGER", false, 0));
        _columnsTracks.put("album_owner_id", new mu611u6e0u6d6("album_owner_id", "INTEGER", false, 0));
        _columnsTracks.put("album_title", new mu611u6e0u6d6("album_title", "TEXT", false, 0));
        _columnsTracks.put("photo_300", new mu611u6e0u6d6("photo_300", "TEXT", false, 0));
        _columnsTracks.put("photo_600", new mu611u6e0u6d6("photo_600", "TEXT", false, 0));
        final HashSet<mu616u655u65a> _foreignKeysTracks = new HashSet<mu616u655u65a>(0);
        final HashSet<mu613u6e1u61a> _indicesTracks = new HashSet<mu613u6e1u61a>(0);
        final mu613u64cu619 _infoTracks = new mu613u64cu619("tracks", _columnsTracks, _foreignKeysTracks, _indicesTracks);
        final mu613u64cu619 _existingTracks = mu613u64cu619.byte__3(_db, "tracks");
        // Any inequality between the expected and stored descriptions throws, and the message
        // prints both so the differing column can be spotted.
        if (! _infoTracks.equals(_existingTracks)) {
          throw new IllegalStateException("Migration didn't properly handle tracks(ua.solmemex.vkapi.apiobjects.music.AudioTrack).\n"
                  + " Expected:\n" + _infoTracks + "\n"
                  + " Found:\n" + _existingTracks);
        }
      }

      @Override
      public void int__2(mu612u615u6da _db) {
        // The field is assigned and byte__6 is called before the registered entries run, so each
        // entry sees the database already stored.
        TrackDatabase_Impl.this.byte__3 = _db;
        TrackDatabase_Impl.this.byte__6(_db);
        if (TrackDatabase_Impl.this.import__2 != null) {
          for (int _i = 0, _size = TrackDatabase_Impl.this.import__2.size(); _i < _size; _i++) {
            ((mu614u65bu654) TrackDatabase_Impl.this.import__2.get(_i)).return__2(_db);
          }
        }
      }

      @Override
      public void return__2(mu612u615u6da _db) {
        // Only tracks is dropped; room_master_table stays in place.
        _db.byte__3("DROP TABLE IF EXISTS `tracks`");
      }

      @Override
      public void synchronized__2(mu612u615u6da _db) {
        mu616u613u6df.byte__4(_db);
      }

      @Override
      public void case__2(mu612u615u6da _db) {
      }
    }, "1aff71a1b7ad85a085d26b812084ed60", "cfac5b7f024702f8fc8edb607ade822f");
    // The returned object is assembled from configuration.return__2 and configuration.for__2 plus
    // the open callback, then produced by configuration.byte__3.byte__3.
    mu615u613u64d.return_.byte_ _sqliteConfigBuilder = mu615u613u64d.return_.byte__3(configuration.return__2);
    _sqliteConfigBuilder.byte__4(configuration.for__2);
    _sqliteConfigBuilder.byte__5(_openCallback);
    mu615u613u64d.return_ _sqliteConfig = _sqliteConfigBuilder.byte__3();
    mu615u613u64d _helper = configuration.byte__3.byte__3(_sqliteConfig);
    return _helper;
  }

  @Override
  public mu6d9u6e2 int__2() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty, so only this database and the tracks table name are passed on.
    return new mu6d9u6e2(this, _shadowTablesMap, _viewTables, "tracks");
  }

  @Override
  public TrackDao trackDao() {
    // The volatile read skips locking once the DAO exists. The recheck under the lock means
    // concurrent first calls create only one TrackDao_Impl.
    if (_audioTracksDao != null) {
      return _audioTracksDao;
    } else {
      synchronized(this) {
        if(_audioTracksDao == null) {
          _audioTracksDao = new TrackDao_Impl(this);
        }
        return _audioTracksDao;
      }
    }
  }

}
