/*
 * Sets up a Room database with a single table, `queries`, holding an auto-numbered id and a
 * non-null text query. createOpenHelper wraps a delegate in a RoomOpenHelper and passes it to the
 * configuration's framework factory. The delegate creates, drops, opens and checks that schema.
 * createInvalidationTracker watches the same table. queryDao lazily builds one DAO shared by all
 * callers, and clearAllTables empties the table inside a transaction.
 */
package ua.solmemex.vkxreborn.db.database;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.SearchQueryDao_Impl;
import androidx.room.util.TableInfo;

public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase {

  /**
   * Volatile, so the unlocked read in queryDao sees a fully built DAO that another thread
   * published.
   */
  public volatile SearchQueryDao_Impl _queryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 1 is the schema version, and the two strings after the delegate are
    // the identity hashes RoomOpenHelper checks against the stored one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `queries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `query` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Storing the identity hash lets later opens tell whether the file's schema matches this
        // code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bdc63ab4f4166331b6f12f94457da132')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `queries`");
        // no database callbacks are supported
        if (mCallbacks != null && mCallbacks.size() > 0) {
          throw null;
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null && mCallbacks.size() > 0) {
          throw null;
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised, since the tracker works
        // on the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null && mCallbacks.size() > 0) {
          throw null;
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text sync triggers before any migration runs; this schema itself has no
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsQueries = new HashMap<String, TableInfo.Column>(2);
        // id is the first primary-key column and is not declared NOT NULL; query is NOT NULL and
        // outside the key.
        _columnsQueries.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsQueries.put("query", new TableInfo.Column("query", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysQueries = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesQueries = new HashSet<Index>(0);
        final TableInfo _infoQueries = new TableInfo("queries", _columnsQueries, _foreignKeysQueries, _indicesQueries);
        final TableInfo _existingQueries = TableInfo.read(_db, "queries");
        // Any difference in columns, keys or indices fails validation, and the message shows the
        // expected and found table side by side.
        if (! _infoQueries.equals(_existingQueries)) {
          return new ValidationResult(false, "queries(ua.solmemex.vkapi2.objects.music.CachedSearchQuery).\n"
                  + " Expected:\n" + _infoQueries + "\n"
                  + " Found:\n" + _existingQueries);
        }
        return new ValidationResult(true, null);
      }
    }, "bdc63ab4f4166331b6f12f94457da132", "06a28d2f63be86d62a1993b7e7d1c5fa");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A context is required because the open helper configuration builder below is created from
    // it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The cast requires the configured factory to be the framework one; any other factory type
    // throws ClassCastException here.
    final FrameworkSQLiteOpenHelperFactory _factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
    return _factory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // `queries` is the only observed table, with no shadow tables or views mapped onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "queries");
  }

  @Override
  public SearchQueryDao_Impl queryDao() {
    if (_queryDao != null) {
      return _queryDao;
    } else {
      // Double-checked locking: the second null test inside the lock stops two threads from each
      // creating a DAO.
      synchronized(this) {
        if(_queryDao == null) {
          _queryDao = new SearchQueryDao_Impl(this);
        }
        return _queryDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    runInTransaction(() -> {
      // Deletes every row, but AUTOINCREMENT ids keep counting up afterwards and are not reused.
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `queries`");
    });
  }
}
