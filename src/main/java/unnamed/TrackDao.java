/*
 * Reads and deletes rows of the tracks table through Room's low-level query API, on the caller's
 * thread. getAll maps each row to an AudioTrack in cached_index order. delete removes rows by
 * track id. Both assert that no suspending transaction is open.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkapi2.objects.music.playlist.thumb.AudioAlbumThumb;

/** DAO of the old track cache's tracks table, made by TrackDatabase_Impl.trackDao(). */
public final class TrackDao {
  private final RoomDatabase __db;

  public TrackDao(RoomDatabase __db) {
    this.__db = __db;
  }

  public List<AudioTrack> getAll() {
    // The position of each column in this select is the index read below. Adding or reordering a
    // column means changing every getInt or getString index.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`, `owner_id`, `access_key`, `title`, `artist`, `subtitle`, `url`, `duration`, `track_genre_id`, `album_id`, `album_owner_id`, `album_title`, `photo_300`, `photo_600` FROM `tracks` ORDER BY `cached_index`", 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<AudioTrack> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        AudioTrack _item = new AudioTrack();
        _item.id = _cursor.getInt(0);
        _item.ownerId = _cursor.getInt(1);
        _item.accessKey = _cursor.getString(2);
        _item.title = _cursor.getString(3);
        _item.artist = _cursor.getString(4);
        _item.subtitle = _cursor.getString(5);
        _item.url = _cursor.getString(6);
        _item.duration = _cursor.getInt(7);
        // getInt reads a null column as 0, so this check keeps an absent genre null.
        _item.trackGenreId = _cursor.isNull(8) ? null : _cursor.getInt(8);
        // A null album id means no album, and the other album columns are skipped. A null album
        // owner stays null.
        if (!_cursor.isNull(9)) {
          _item.album = new AudioAlbum(_cursor.getInt(9), _cursor.isNull(10) ? null : _cursor.getInt(10), null, _cursor.getString(11), new AudioAlbumThumb(_cursor.getString(12), _cursor.getString(13), null));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public int delete(AudioTrack track) {
    __db.assertNotSuspendingTransaction();
    androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `tracks` WHERE `id` = ?");
    try {
      // Only the id is bound, so every row with that id goes. The result is the number of rows
      // removed, 0 when none matched.
      _stmt.bindLong(1, track.id);
      return _stmt.executeUpdateDelete();
    } finally {
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }
}
