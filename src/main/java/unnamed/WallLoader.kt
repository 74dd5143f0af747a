package unnamed

/** Sends any request; the answer or the error comes back on the main thread. */
object WallLoader {
    @JvmStatic
    fun <T> load(request: ApiRequest<T>, onError: ((Throwable) -> Unit)?, onSuccess: (T) -> Unit) =
        ApiClient.enqueue(request, onError, onSuccess)

    /** The form Java callers use for Kotlin's default arguments (the mask and marker are unused). */
    @JvmStatic
    fun <T> load(request: ApiRequest<T>, onError: ((Throwable) -> Unit)?, onSuccess: (T) -> Unit, mask: Int, marker: Any?) =
        load(request, onError, onSuccess)

    @JvmStatic
    @JvmName("load\$default")
    fun <T> loadDefault(request: ApiRequest<T>, onError: ((Throwable) -> Unit)?, onSuccess: (T) -> Unit, mask: Int, marker: Any?) =
        load(request, onError, onSuccess)
}
