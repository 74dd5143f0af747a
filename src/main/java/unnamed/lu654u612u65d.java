package unnamed;

/** DAO of the cache's playlists table (CacheDatabase.welvito()); nothing reads or writes it yet. */
public interface lu654u612u65d {
}
