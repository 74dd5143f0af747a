package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Runs tasks off the main thread and hands their results back on the main thread.
 */
object TaskRunner {
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs [task], then calls its [Task.onDone] and [listener] (with [id]) on the main thread,
     * unless [context] is an activity that is gone by then.
     */
    @JvmStatic
    fun <T> execute(context: Context, listener: ((Int, T?) -> Unit)?, task: Task<T>, id: Int) {
        executor.execute {
            var result: T? = null
            var error: Exception? = null
            try {
                result = task.call()
            } catch (e: Exception) {
                error = e
            }
            mainHandler.post {
                if (context is Activity && context.isDestroyed) return@post
                task.onDone(result, error)
                listener?.invoke(id, result)
            }
        }
    }

    abstract class Task<T> : Callable<T> {
        /** Main thread: [result] of [call], or the [error] it threw. */
        open fun onDone(result: T?, error: Exception?) {}
    }
}
