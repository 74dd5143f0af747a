package unnamed;

import androidx.room.RoomDatabase;

/** Implementation of the playlists DAO, made by CacheDatabase_Impl.welvito(). */
public final class AdcelDao implements lu654u612u65d {
  private final RoomDatabase __db;

  public AdcelDao(RoomDatabase __db) {
    this.__db = __db;
  }
}
