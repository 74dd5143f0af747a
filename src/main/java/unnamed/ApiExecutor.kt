package unnamed

/** Sends a request and tells its listener the answer or the error's message, on the main thread. */
object ApiExecutor {
    @JvmStatic
    fun <T> execute(request: ApiRequest<T>, tag: Any?, callback: ResponseCallback<T>) {
        ApiClient.enqueue(request, { callback.listener.onError(it.message) }, { callback.listener.onSuccess(it) })
    }
}
