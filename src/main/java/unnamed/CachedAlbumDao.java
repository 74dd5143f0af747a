package unnamed;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;

/** DAO of the cache's albums table (CacheDatabase.albumDao()). */
public interface CachedAlbumDao {
  void insert(AudioAlbum album, String ownerTitle, String mainArtistId, boolean hasImage);

  List<AudioAlbum> getAll();

  int delete(int id);
}
