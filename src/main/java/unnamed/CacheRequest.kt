package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.db.Databases
import java.util.concurrent.Callable

/** The cached tracks of one album (code 4, CachedAlbumsRebornFragment and CachedAlbumAsPlaylistFragment). */
class CacheRequest(private val code: Int, private val album: AudioAlbum) : Callable<List<AudioTrack>> {
    override fun call(): List<AudioTrack> =
        CacheLoadTask.withFiles(Databases.cache(VKXApplication.getAppContext()).purchase().getByAlbum(album.id.toString()))
}
