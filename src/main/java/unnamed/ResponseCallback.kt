package unnamed

/** A request and the listener that hears its answer. */
class ResponseCallback<T>(@JvmField val request: ApiRequest<T>, @JvmField val listener: RequestListener)
