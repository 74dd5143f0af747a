package unnamed

/** Hears how a request sent by ApiExecutor ends. */
interface RequestListener {
    fun onError(message: String?)
    fun onSuccess(result: Any?)
}
