/*
 * Keeps downloaded tracks in the tracks_v2 table and turns rows back into AudioTrack objects.
 * insert hands the track, its cache date and the image flag to a Room insertion adapter as one
 * Object[], which binds them to the INSERT. Every read method builds a query over the same COLUMNS
 * list and passes it to query, which maps each row by column position. delete reuses one shared
 * prepared statement held for the life of this object.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist;

/** Implementation of the tracks_v2 DAO, made by CacheDatabase_Impl.trackDao(). */
public final class CachedTrackDao_Impl implements CachedTrackDao {
  /**
   * query reads these columns by position (0 vk_id through 11 main_artist_id). Changing their
   * order here means changing the indexes there too.
   */
  private static final String COLUMNS = "`vk_id`, `owner_id`, `access_key`, `title`, `artist`, `album_title`, `subtitle`, `duration`, `track_genre_id`, `is_explicit`, `album_id`, `main_artist_id`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Object[]> __insertionAdapterOfTrack;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CachedTrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrack = new EntityInsertionAdapter<Object[]>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) with 0 bound writes NULL into id. cached_date comes from row[1], and
        // has_cached_lyrics is always written as 0.
        return "INSERT INTO `tracks_v2` (`id`,`vk_id`,`owner_id`,`access_key`,`combinedId`,`title`,`artist`,`album_title`,`subtitle`,`duration`,`track_genre_id`,`is_explicit`,`cached_date`,`has_cached_lyrics`,`album_id`,`main_artist_id`,`hasImage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object[] row) {
        // row holds [track, cachedDate, hasImage] as built by insert. The casts below throw
        // ClassCastException on any other layout.
        AudioTrack t = (AudioTrack) row[0];
        stmt.bindLong(1, 0);
        stmt.bindLong(2, t.id);
        stmt.bindLong(3, t.ownerId);
        bindString(stmt, 4, t.accessKey);
        // combinedId comes from getStringIdLite, the key that find and delete look rows up by.
        stmt.bindString(5, t.getStringIdLite());
        stmt.bindString(6, t.title);
        stmt.bindString(7, t.artist);
        bindString(stmt, 8, t.album == null ? null : t.album.title);
        bindString(stmt, 9, t.subtitle);
        stmt.bindLong(10, t.duration);
        if (t.trackGenreId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, t.trackGenreId);
        }
        stmt.bindLong(12, t.isExplicit ? 1 : 0);
        stmt.bindLong(13, (Long) row[1]);
        stmt.bindLong(14, 0);
        // album_id is stored as text, so album id 42 becomes "42". query parses it back with
        // Integer.valueOf.
        bindString(stmt, 15, t.album == null || t.album.id == null ? null : String.valueOf(t.album.id));
        // Only the first main artist is kept. query rebuilds a one-element list from it, named
        // after the track's artist.
        bindString(stmt, 16, t.mainArtists == null || t.mainArtists.isEmpty() ? null : t.mainArtists.get(0).getId());
        stmt.bindLong(17, (Boolean) row[2] ? 1 : 0);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tracks_v2` WHERE `combinedId` = ?";
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(AudioTrack track, long cachedDate, boolean hasImage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The array order must match the indexes bind reads: 0 is the track, 1 the boxed Long
      // cachedDate, 2 the boxed Boolean hasImage.
      long _result = __insertionAdapterOfTrack.insertAndReturnId(new Object[] {track, cachedDate, hasImage});
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AudioTrack> getAll() {
    // Newest cached first; tracks with the same cached_date fall back to id, highest first.
    return query(RoomSQLiteQuery.acquire("SELECT " + COLUMNS + " FROM `tracks_v2` ORDER BY `cached_date` DESC, `id` DESC", 0));
  }

  @Override
  public AudioTrack find(String combinedId) {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT " + COLUMNS + " FROM `tracks_v2` WHERE `combinedId` = ? LIMIT 1", 1);
    _statement.bindString(1, combinedId);
    List<AudioTrack> _list = query(_statement);
    // LIMIT 1 gives at most one row, and an empty result becomes null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<AudioTrack> getByAlbum(String albumId) {
    // albumId is compared as text, so it must be in the String.valueOf form insert writes, such as
    // "42".
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT " + COLUMNS + " FROM `tracks_v2` WHERE `album_id` = ? ORDER BY `id`", 1);
    _statement.bindString(1, albumId);
    return query(_statement);
  }

  @Override
  public List<AudioTrack> getByArtist(String mainArtistId) {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT " + COLUMNS + " FROM `tracks_v2` WHERE `main_artist_id` = ? ORDER BY `id`", 1);
    _statement.bindString(1, mainArtistId);
    return query(_statement);
  }

  @Override
  public int countByAlbum(String albumId) {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `tracks_v2` WHERE `album_id` = ?", 1);
    _statement.bindString(1, albumId);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row; the 0 fallback covers a cursor that has none.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(String combinedId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement. The release in the outer finally gives it back even
    // when the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, combinedId);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed, 0 when no track had that combinedId.
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  private List<AudioTrack> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // query releases the statement it is given after reading, so callers must not use that
      // statement again.
      List<AudioTrack> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        AudioTrack _item = new AudioTrack();
        _item.id = _cursor.getInt(0);
        _item.ownerId = _cursor.getInt(1);
        _item.accessKey = _cursor.getString(2);
        _item.title = _cursor.getString(3);
        _item.artist = _cursor.getString(4);
        // Column 5 (album_title) is not set on the track directly. It is read below only as the
        // album's title, when album_id is set.
        _item.subtitle = _cursor.getString(6);
        _item.duration = _cursor.getInt(7);
        // isNull is checked first because getInt on a NULL column returns 0, which would read as
        // genre 0.
        _item.trackGenreId = _cursor.isNull(8) ? null : _cursor.getInt(8);
        _item.isExplicit = _cursor.getInt(9) != 0;
        if (!_cursor.isNull(10)) {
          _item.album = new AudioAlbum(Integer.valueOf(_cursor.getString(10)), null, null, _cursor.getString(5), null);
        }
        // The rebuilt artist has only an id and a name; its domain stays null, since insert never
        // stored one.
        if (!_cursor.isNull(11)) {
          _item.mainArtists = Collections.singletonList(new MainArtist(_cursor.getString(11), null, _item.artist));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
