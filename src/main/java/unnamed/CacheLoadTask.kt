package unnamed

import android.net.Uri
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.db.Databases
import java.util.concurrent.Callable

/**
 * Reads the cached library for CacheLibraryFragment (code 2): every cached track, newest first,
 * with its url pointing at the cached file so it plays without the network, and a header with the
 * number of cached albums, artists and downloaded playlists.
 */
class CacheLoadTask(private val code: Int) : Callable<CacheLoadTask.Result> {
    class Header(@JvmField val albums: Int, @JvmField val artists: Int, @JvmField val playlists: Int)

    class Result(@JvmField val tracks: List<AudioTrack>, @JvmField val header: Header)

    override fun call(): Result {
        val db = Databases.cache(VKXApplication.getAppContext())
        return Result(withFiles(db.trackDao().all), Header(db.albumDao().all.size, db.artistDao().all.size, db.playlistDao().all.size))
    }

    companion object {
        /** Points each track at its cached file; a track whose file is gone gets no url (unavailable). */
        @JvmStatic
        fun withFiles(tracks: List<AudioTrack>): List<AudioTrack> = tracks.onEach {
            val file = CacheFiles.trackFile(it)
            it.url = if (file.isFile) Uri.fromFile(file).toString() else ""
        }
    }
}
