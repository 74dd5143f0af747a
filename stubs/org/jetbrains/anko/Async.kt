/*
 * Stand-in for the async helpers of the Anko library (anko-commons), which no registry here
 * serves: doAsync runs a task on a background thread with a weak reference to its receiver;
 * uiThread runs a block with that receiver on the main thread, unless it is gone.
 */
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor = Executors.newCachedThreadPool()

fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = { it.printStackTrace() },
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t)
        }
    }
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) f(ref) else Handler(Looper.getMainLooper()).post { f(ref) }
    return true
}
