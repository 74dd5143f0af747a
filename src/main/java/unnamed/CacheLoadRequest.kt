package unnamed

import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.db.Databases
import java.util.concurrent.Callable

/** Lists of the offline cache for its grids: code 0 the cached albums, 1 the cached artists. */
class CacheLoadRequest<T>(private val code: Int) : Callable<List<T>> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): List<T> {
        val db = Databases.cache(VKXApplication.getAppContext())
        return (if (code == 0) db.albumDao().all else db.artistDao().all) as List<T>
    }
}
