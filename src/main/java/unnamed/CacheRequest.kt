package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.db.Databases
import java.util.concurrent.Callable

/**
 * The cached tracks of one album (code 4, CachedAlbumsRebornFragment and CachedAlbumAsPlaylistFragment)
 * or of one downloaded playlist, in its order (code 6, CachedPlaylistRebornFragment, by its cacheKey).
 */
class CacheRequest private constructor(private val code: Int, private val album: AudioAlbum?, private val playlistKey: String?) :
    Callable<List<AudioTrack>> {
    constructor(code: Int, album: AudioAlbum) : this(code, album, null)

    constructor(code: Int, playlistKey: String) : this(code, null, playlistKey)

    override fun call(): List<AudioTrack> {
        val tracks = Databases.cache(VKXApplication.getAppContext()).trackDao()
        if (album != null) {
            return CacheLoadTask.withFiles(tracks.getByAlbum(album.id.toString()))
        }
        val keys = Databases.cache(VKXApplication.getAppContext()).playlistDao().getTrackList(playlistKey!!) ?: ""
        return CacheLoadTask.withFiles(keys.split(",").filter { it.isNotEmpty() }.mapNotNull { tracks.find(it) })
    }
}
