package unnamed;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

/** DAO of the cache's tracks_v2 table (CacheDatabase.trackDao()); rows are read back as AudioTrack. */
public interface CachedTrackDao {
  long insert(AudioTrack track, long cachedDate, boolean hasImage);

  List<AudioTrack> getAll();

  AudioTrack find(String combinedId);

  List<AudioTrack> getByAlbum(String albumId);

  List<AudioTrack> getByArtist(String mainArtistId);

  int countByAlbum(String albumId);

  int delete(String combinedId);
}
