package unnamed

import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.db.Databases
import java.util.concurrent.Callable

/** Reads a list of the cache database: code 3 is the downloaded playlists (CachedPlaylistsFragment), newest first. */
class LoaderTask<T>(private val code: Int) : Callable<List<T>> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): List<T> = when (code) {
        3 -> Databases.cache(VKXApplication.getAppContext()).playlistDao().all as List<T>
        else -> throw IllegalArgumentException("no list $code in the cache")
    }
}
