package unnamed

/**
 * Where the older player service opens a stream. The local caching proxy it expects is not in the
 * tree, so a stream is opened at its own URL.
 */
class StreamProxy {
    fun getProxyUrl(url: String): String = url
}
