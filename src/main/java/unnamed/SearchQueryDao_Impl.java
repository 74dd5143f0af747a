/*
 * Gives Room data access to the queries table of past searches. insert adds a row or replaces one
 * with the same key, getAll reads every row with the highest id first, and clear empties the
 * table. Each method first runs Room's check against a suspending transaction on the calling
 * thread. It then compiles or acquires its statement and closes or releases it in a finally block,
 * so a failing query still frees it.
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

import ua.solmemex.vkapi2.objects.music.CachedSearchQuery;

/** Implementation of the queries DAO, made by SearchHistoryDatabase_Impl.trackDao(). */
public final class SearchQueryDao_Impl implements SearchQueryDao {
  private final RoomDatabase __db;

  public SearchQueryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public long insert(CachedSearchQuery query) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO `queries` (`id`,`query`) VALUES (?,?)");
    try {
      if (query.getId() == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, query.getId());
      }
      _stmt.bindString(2, query.getQuery());
      // executeInsert returns the row id of the inserted row, or -1 when the insert does not
      // succeed.
      return _stmt.executeInsert();
    } finally {
      closeStatement(_stmt);
    }
  }

  /**
   * Close errors are dropped so they cannot replace the result or exception of the statement that
   * ran.
   */
  private static void closeStatement(SupportSQLiteStatement stmt) {
    try {
      stmt.close();
    } catch (IOException ignored) {
    }
  }

  @Override
  public List<CachedSearchQuery> getAll() {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`, `query` FROM `queries` ORDER BY `id` DESC", 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count presizes the list, so it does not grow while rows are read.
      List<CachedSearchQuery> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new CachedSearchQuery(_cursor.getInt(0), _cursor.getString(1)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `queries`");
    try {
      _stmt.executeUpdateDelete();
    } finally {
      closeStatement(_stmt);
    }
  }
}
