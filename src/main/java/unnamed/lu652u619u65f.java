package unnamed;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;

/** DAO of the cache's albums table (CacheDatabase.mopub()). */
public interface lu652u619u65f {
  void insert(AudioAlbum album, String ownerTitle, String mainArtistId, boolean hasImage);

  List<AudioAlbum> getAll();

  int delete(int id);
}
