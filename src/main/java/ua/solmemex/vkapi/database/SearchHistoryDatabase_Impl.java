/*
 * Implements SearchHistoryDatabase over one queries table, which holds an autoincrement id and a
 * non-null query text. byte__7 wraps seven hook methods, one of them empty, in an open callback.
 * The hooks create the tables and the master row, drop the queries table, and compare the stored
 * table with the expected columns. The remaining hooks pass the database to each mu614u65bu654 in
 * import__2 or to mu616u613u6df.byte__4. queryDao lazily creates one SearchQueryDao_Impl and hands
 * it to every caller.
 */
package ua.solmemex.vkapi.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import vkx.SearchQueryDao;
import vkx.SearchQueryDao_Impl;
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
public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase {
  public volatile SearchQueryDao _searchHistoryQueryDao;

  @Override
  public mu615u613u64d byte__7(mu653u64f configuration) {
    final mu617u658u64f _openCallback = new mu617u658u64f(configuration, new mu617u658u64f.byte_(1) {
      @Override
      public void byte__3(mu612u615u6da _db) {
        // IF NOT EXISTS turns the statement into a no-op, rather than an error, when the table is
        // already present.
        _db.byte__3("CREATE TABLE IF NOT EXISTS `queries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `query` TEXT NOT NULL)");
        _db.byte__3("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 and overwrites it instead of failing on
        // the existing key. The value written is the same as the first string passed to the
        // callback constructor below.
        _db.byte__3("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bdc63ab4f4166331b6f12f94457da132')");
      }

      @Override
      public void for__2(mu612u615u6da _db) {
        // import__2 may be null, so the list is walked only when present, and each entry receives
        // the same database in index order.
        if (SearchHistoryDatabase_Impl.this.import__2 != null) {
          for (int _i = 0, _size = SearchHistoryDatabase_Impl.this.import__2.size(); _i < _size; _i++) {
            ((mu614u65bu654) SearchHistoryDatabase_Impl.this.import__2.get(_i)).byte__3(_db);
          }
        }
      }

      @Override
      public void import__2(mu612u615u6da _db) {
        // The expected columns mirror the CREATE statement: the boolean is true only where the
        // column is NOT NULL, and the number is 1 only for the primary key. So id is (false, 1),
        // because its declaration lacks NOT NULL, and query is (true, 0). Editing either side
        // alone makes the check below throw.
        final HashMap<String, mu611u6e0u6d6> _columnsQueries = new HashMap<String, mu611u6e0u6d6>(2);
        _columnsQueries.put("id", new mu611u6e0u6d6("id", "INTEGER", false, 1));
        _columnsQueries.put("query", new mu611u6e0u6d6("query", "TEXT", true, 0));
        final HashSet<mu616u655u65a> _foreignKeysQueries = new HashSet<mu616u655u65a>(0);
        final HashSet<mu613u6e1u61a> _indicesQueries = new HashSet<mu613u6e1u61a>(0);
        final mu613u64cu619 _infoQueries = new mu613u64cu619("queries", _columnsQueries, _foreignKeysQueries, _indicesQueries);
        final mu613u64cu619 _existingQueries = mu613u64cu619.byte__3(_db, "queries");
        // When the expected description does not equal what was read from the database, the
        // exception message carries both so the mismatch can be compared.
        if (! _infoQueries.equals(_existingQueries)) {
          throw new IllegalStateException("Migration didn't properly handle queries(ua.solmemex.vkapi.apiobjects.music.CachedSearchQuery).\n"
                  + " Expected:\n" + _infoQueries + "\n"
                  + " Found:\n" + _existingQueries);
        }
      }

      @Override
      public void int__2(mu612u615u6da _db) {
        // The database is stored in the inherited byte__3 field and given to byte__6 before any
        // registered entry is called, so those entries run after the field is assigned.
        SearchHistoryDatabase_Impl.this.byte__3 = _db;
        SearchHistoryDatabase_Impl.this.byte__6(_db);
        if (SearchHistoryDatabase_Impl.this.import__2 != null) {
          for (int _i = 0, _size = SearchHistoryDatabase_Impl.this.import__2.size(); _i < _size; _i++) {
            ((mu614u65bu654) SearchHistoryDatabase_Impl.this.import__2.get(_i)).return__2(_db);
          }
        }
      }

      @Override
      public void return__2(mu612u615u6da _db) {
        _db.byte__3("DROP TABLE IF EXISTS `queries`");
      }

      @Override
      public void synchronized__2(mu612u615u6da _db) {
        mu616u613u6df.byte__4(_db);
      }

      @Override
      public void case__2(mu612u615u6da _db) {
      }
    }, "bdc63ab4f4166331b6f12f94457da132", "06a28d2f63be86d62a1993b7e7d1c5fa");
    // The returned object is built from configuration.return__2 and configuration.for__2 with the
    // open callback attached, then passed to configuration.byte__3.byte__3.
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
    // Both maps are empty, so this database and the queries table name are the only real inputs.
    return new mu6d9u6e2(this, _shadowTablesMap, _viewTables, "queries");
  }

  @Override
  public SearchQueryDao queryDao() {
    // The volatile field lets the fast path return without locking. The null recheck under the
    // lock means concurrent first calls create only one SearchQueryDao_Impl.
    if (_searchHistoryQueryDao != null) {
      return _searchHistoryQueryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryQueryDao == null) {
          _searchHistoryQueryDao = new SearchQueryDao_Impl(this);
        }
        return _searchHistoryQueryDao;
      }
    }
  }

}
