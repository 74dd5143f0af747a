/*
 * Writes and reads rows of the artists table through the Room database given to the constructor.
 * insert replaces any row with the same key (INSERT OR REPLACE). It binds a null domain as SQL
 * NULL and a null name as an empty string. getAll reads id, domain and name back, ordered by name,
 * into MainArtist objects. Each call compiles or acquires its own statement and closes it before
 * returning.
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

import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist;

/** Implementation of the artists DAO, made by CacheDatabase_Impl.artistDao(). */
public final class CachedArtistDao_Impl implements CachedArtistDao {
  private final RoomDatabase __db;

  public CachedArtistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public void insert(MainArtist artist, boolean hasImage) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO `artists` (`id`,`domain`,`name`,`hasImage`) VALUES (?,?,?,?)");
    try {
      // The id is bound with no null check, so callers must pass an artist whose id is non-null.
      _stmt.bindString(1, artist.getId());
      if (artist.getDomain() == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, artist.getDomain());
      }
      _stmt.bindString(3, artist.getName() == null ? "" : artist.getName());
      // hasImage is stored as 1 or 0, but getAll never reads it back.
      _stmt.bindLong(4, hasImage ? 1 : 0);
      _stmt.executeInsert();
    } finally {
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public List<MainArtist> getAll() {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`, `domain`, `name` FROM `artists` ORDER BY `name`", 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<MainArtist> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new MainArtist(_cursor.getString(0), _cursor.getString(1), _cursor.getString(2)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
