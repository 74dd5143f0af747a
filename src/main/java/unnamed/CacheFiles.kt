/*
 * Paths are computed on each call from the music cache directory, so a changed directory takes
 * effect at once.
 */
package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum
import java.io.File

/** Where the offline cache keeps its files, under [StorageUtils.musicCacheDir]. */
object CacheFiles {
    @JvmField
    val coverStorage = CoverStorage()

    @JvmStatic
    fun trackFile(track: AudioTrack) = File(StorageUtils.musicCacheDir, "${track.stringIdLite}.mp3")

    class CoverStorage {
        // A getter, so each access rebuilds the path and recreates the folder if it is missing.
        private val dir: File
            get() = File(StorageUtils.musicCacheDir, "covers").apply { mkdirs() }

        fun getAlbumCover(album: AudioAlbum) = File(dir, "album_${album.id}.png")

        // Without a cacheKey, '/' becomes '_': stringId "1_2/abc" gives playlist_1_2_abc.png, not
        // a subfolder.
        fun getPlaylistCover(playlist: AudioPlaylist) = File(dir, "playlist_${playlist.cacheKey ?: playlist.stringId.replace('/', '_')}.png")
    }
}
