/*
 * Set in a coroutine context under the CoroutineExceptionHandler key, it logs each failure under
 * the tag Upload and then passes it on.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Hands a coroutine's failure to [onError] on the main thread. */
class ErrorHandler(key: CoroutineContext.Key<*>, private val onError: (Throwable) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("Upload", exception.toString())
        // A new Handler on the main looper posts onError, so the callback runs later on the main
        // thread even when the coroutine failed on a worker thread.
        Handler(Looper.getMainLooper()).post { onError(exception) }
    }
}
