package unnamed

import com.squareup.moshi.Types
import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import java.lang.reflect.Type

/**
 * The base of every API request: the method's group and name ("audio" and "add" make
 * method/audio.add; "execute" with an empty name makes method/execute), its parameters, and the
 * type the reply's "response" is read into. ApiClient sends it.
 */
abstract class ApiRequest<T>(@JvmField val responseType: Type) {

    @JvmField
    val params = LinkedHashMap<String, String>()

    abstract fun getGroup(): String

    abstract fun getMethod(): String

    /** Full method name, as the URL has it. */
    fun fullMethod(): String = getMethod().let { if (it.isEmpty()) getGroup() else getGroup() + "." + it }

    /** Sets a parameter; a null value leaves it out. */
    fun addParam(key: String, value: String?) {
        if (value != null) params[key] = value
    }

    fun addIntParam(key: String, value: Int) {
        params[key] = value.toString()
    }

    fun put(key: String, value: Int) = addIntParam(key, value)

    fun putString(key: String, value: String?) = addParam(key, value)

    /** Sends the request in the background; the answer or the error comes back on the main thread. */
    fun execute(onError: ((Throwable) -> Unit)?, onSuccess: (T) -> Unit) = ApiClient.enqueue(this, onError, onSuccess)

    fun load(onError: ((Throwable) -> Unit)?, onSuccess: (T) -> Unit) = execute(onError, onSuccess)

    companion object {
        /** Runs a local task (no network) in the background: see [RequestChain]. */
        @JvmStatic
        fun <R> execute(task: java.util.concurrent.Callable<R>) = RequestChain(task)

        @JvmStatic
        fun <R> create(task: java.util.concurrent.Callable<R>) = RequestChain(task)

        @JvmStatic
        fun <R> fromCallable(task: java.util.concurrent.Callable<R>) = RequestChain(task)
    }
}

/** The type of a list of [item]s. */
fun listType(item: Type): Type = Types.newParameterizedType(List::class.java, item)

/** The type of a page of [item]s with its profiles and groups. */
fun pageType(item: Type): Type = Types.newParameterizedType(VKResponseWithItems::class.java, listType(item))

/** execute.getPlaylist, with the parameters the playlist screen puts in: a page of the playlist's tracks. */
fun ApiRequest(playlistId: Int, ownerId: Int, accessKey: String?, extended: Boolean) =
    PlaylistPageRequest(playlistId, ownerId, accessKey, extended)
