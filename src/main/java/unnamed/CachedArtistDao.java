package unnamed;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist;

/** DAO of the cache's artists table (CacheDatabase.artistDao()). */
public interface CachedArtistDao {
  void insert(MainArtist artist, boolean hasImage);

  List<MainArtist> getAll();
}
