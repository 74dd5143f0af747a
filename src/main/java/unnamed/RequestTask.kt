package unnamed

import android.os.Handler
import android.os.Looper

/**
 * A background task (its argument, the async context, is unused): sends [request] on the calling
 * thread and hands the answer to [callback] on the main thread.
 */
class RequestTask<T>(private val request: ApiRequest<T>, private val callback: (T) -> Unit) : (Any?) -> Unit {
    override fun invoke(context: Any?) {
        try {
            val result = ApiClient.executeBlocking(request)
            Handler(Looper.getMainLooper()).post { callback(result) }
        } catch (e: Exception) {
            Logger.error("RequestTask", request.fullMethod() + ": " + e)
        }
    }
}
