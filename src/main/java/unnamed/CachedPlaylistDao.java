package unnamed;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;

/** DAO of the cache's playlists table (CacheDatabase.playlistDao()): the downloaded playlists, each with its track keys. */
public interface CachedPlaylistDao {
  /** Keeps [playlist] with its owner's name and tracks ("owner_id_id", comma-separated), replacing an earlier copy. */
  long insert(AudioPlaylist playlist, String ownerName, String trackList, boolean hasImage);

  /** Every downloaded playlist, newest first, with cacheKey "owner_id_id" and subtitle the owner's name. */
  List<AudioPlaylist> getAll();

  /** The track keys of the playlist kept under [cacheKey], or null. */
  String getTrackList(String cacheKey);

  int delete(int vkId, int ownerId);
}
