/*
 * Stores downloaded playlists in the playlists table and reads them back as AudioPlaylist objects.
 * insert runs delete and the new INSERT in one transaction, so a playlist matched by vk_id and
 * owner_id keeps a single row. getAll rebuilds each playlist from its row and gives it a cacheKey
 * in the "owner_id_vk_id" form. getTrackList parses that same form to find the row. The track keys
 * stay as one comma-separated string in trackList.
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

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;

/** Implementation of the playlists DAO, made by CacheDatabase_Impl.playlistDao(). */
public final class CachedPlaylistDao_Impl implements CachedPlaylistDao {
  private final RoomDatabase __db;

  public CachedPlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public long insert(AudioPlaylist playlist, String ownerName, String trackList, boolean hasImage) {
    __db.beginTransaction();
    try {
      // Removing the earlier row first makes this insert act as a replace. Both steps commit or
      // roll back together inside the transaction begun above.
      delete(playlist.id, playlist.ownerId);
      // is_explicit is always written as NULL, so 13 columns take 12 placeholders. Bind index 10
      // therefore fills main_artist_id, 11 fills trackList and 12 fills hasImage.
      SupportSQLiteStatement _stmt = __db.compileStatement("INSERT INTO `playlists` (`vk_id`,`owner_id`,`access_key`,`title`,`description`,`type`,`album_type`,`plays`,`owner_name`,`is_explicit`,`main_artist_id`,`trackList`,`hasImage`) VALUES (?,?,?,?,?,?,?,?,?,NULL,?,?,?)");
      try {
      _stmt.bindLong(1, playlist.id);
      _stmt.bindLong(2, playlist.ownerId);
      bindNullable(_stmt, 3, playlist.accessKey);
      _stmt.bindString(4, playlist.title == null ? "" : playlist.title);
      bindNullable(_stmt, 5, playlist.description);
      // type is 1 only when albumType is exactly "album"; null or any other value stores 0. A null
      // albumType is stored as "playlist" in album_type.
      _stmt.bindLong(6, "album".equals(playlist.albumType) ? 1 : 0);
      _stmt.bindString(7, playlist.albumType == null ? "playlist" : playlist.albumType);
      _stmt.bindLong(8, playlist.plays);
      _stmt.bindString(9, ownerName == null ? "" : ownerName);
      bindNullable(_stmt, 10, playlist.getMainArtist() == null ? null : playlist.getMainArtist().getId());
      _stmt.bindString(11, trackList);
      _stmt.bindLong(12, hasImage ? 1 : 0);
      // executeInsert returns the SQLite row id of the new row, and that id is the method's
      // result.
      long _id = _stmt.executeInsert();
      __db.setTransactionSuccessful();
      return _id;
      } finally {
        closeStatement(_stmt);
      }
    } finally {
      __db.endTransaction();
    }
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void closeStatement(SupportSQLiteStatement stmt) {
    try {
      stmt.close();
    } catch (IOException ignored) {
    }
  }

  @Override
  public List<AudioPlaylist> getAll() {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `vk_id`, `owner_id`, `access_key`, `title`, `description`, `album_type`, `plays`, `owner_name`, `trackList` FROM `playlists` ORDER BY `id` DESC", 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<AudioPlaylist> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        String tracks = _cursor.getString(8);
        // The track count comes from splitting trackList: "" gives 0 and "1_2,1_3" gives 2. The
        // last argument builds the cacheKey as owner_id + "_" + vk_id. For example, owner -5 and
        // playlist 7 give "-5_7".
        AudioPlaylist playlist = new AudioPlaylist(_cursor.getInt(0), _cursor.getInt(1), _cursor.getString(3), _cursor.getString(4),
            tracks.isEmpty() ? 0 : tracks.split(",").length, 0, null, _cursor.getInt(6), 0, null, null, null, _cursor.getString(2),
            _cursor.getString(5), null, null, null, _cursor.getString(7), null, null, _cursor.getInt(1) + "_" + _cursor.getInt(0));
        _result.add(playlist);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getTrackList(String cacheKey) {
    // Splitting "-5_7" on "_" gives ["-5", "7"]: owner_id first, then vk_id, the order getAll
    // writes them in.
    String[] ids = cacheKey.split("_");
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `trackList` FROM `playlists` WHERE `owner_id` = ? AND `vk_id` = ? LIMIT 1", 2);
    _statement.bindLong(1, Long.parseLong(ids[0]));
    _statement.bindLong(2, Long.parseLong(ids[1]));
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row gives null rather than an empty string.
      return _cursor.moveToFirst() ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(int vkId, int ownerId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `playlists` WHERE `vk_id` = ? AND `owner_id` = ?");
    try {
      _stmt.bindLong(1, vkId);
      _stmt.bindLong(2, ownerId);
      // Returns the number of rows removed, 0 when no playlist matched.
      return _stmt.executeUpdateDelete();
    } finally {
      closeStatement(_stmt);
    }
  }
}
