package unnamed

import android.os.Handler
import android.os.Looper

/** Sends [request] on the calling (background) thread and hands the answer to [callback] on the main thread. */
class RequestTask<T>(private val request: ApiRequest<T>, private val callback: (T) -> Unit) : () -> Unit {
    override fun invoke() {
        try {
            val result = ApiClient.executeBlocking(request)
            Handler(Looper.getMainLooper()).post { callback(result) }
        } catch (e: Exception) {
            Logger.error("RequestTask", request.fullMethod() + ": " + e)
        }
    }
}
