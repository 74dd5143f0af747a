/*
 * Reads and writes the cache's albums table. Insert writes one row, replacing any row with the
 * same key. getAll reads every album sorted by title, and delete removes albums by id. Each call
 * first asserts it is not inside a suspending transaction, and each closes its statement or cursor
 * in a finally block.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;

/** Implementation of the albums DAO, made by CacheDatabase_Impl.albumDao(). */
public final class CachedAlbumDao_Impl implements CachedAlbumDao {
  private final RoomDatabase __db;

  public CachedAlbumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public void insert(AudioAlbum album, String ownerTitle, String mainArtistId, boolean hasImage) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO `albums` (`id`,`owner_id`,`access_key`,`title`,`owner_title`,`main_artist_id`,`hasImage`) VALUES (?,?,?,?,?,?,?)");
    try {
      _stmt.bindLong(1, album.id);
      // A null owner id is stored as 0 and a null title as an empty string, so these columns get
      // no NULL from this method.
      _stmt.bindLong(2, album.ownerId == null ? 0 : album.ownerId);
      if (album.accessHash == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, album.accessHash);
      }
      _stmt.bindString(4, album.title == null ? "" : album.title);
      _stmt.bindString(5, ownerTitle);
      if (mainArtistId == null) {
        _stmt.bindNull(6);
      } else {
        _stmt.bindString(6, mainArtistId);
      }
      _stmt.bindLong(7, hasImage ? 1 : 0);
      _stmt.executeInsert();
    } finally {
      closeStatement(_stmt);
    }
  }

  /**
   * An IOException from close is swallowed, so cleanup cannot replace the statement's own result
   * or exception.
   */
  private static void closeStatement(SupportSQLiteStatement stmt) {
    try {
      stmt.close();
    } catch (IOException ignored) {
    }
  }

  @Override
  public List<AudioAlbum> getAll() {
    // Only four columns are read; owner_title, main_artist_id and hasImage are written by insert
    // but not read back here.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`, `owner_id`, `access_key`, `title` FROM `albums` ORDER BY `title`", 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<AudioAlbum> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Indexes follow the SELECT order: 0 id, 1 owner_id, 2 access_key, 3 title; the fifth
        // constructor argument is always null.
        _result.add(new AudioAlbum(_cursor.getInt(0), _cursor.getInt(1), _cursor.getString(2), _cursor.getString(3), null));
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(int id) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `albums` WHERE `id` = ?");
    try {
      _stmt.bindLong(1, id);
      // Returns the number of rows removed, 0 when no album has that id.
      return _stmt.executeUpdateDelete();
    } finally {
      closeStatement(_stmt);
    }
  }
}
