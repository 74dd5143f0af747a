/*
 * Every task goes to one shared cached thread pool, which reuses idle threads and starts new ones
 * when all are busy.
 */
package unnamed

import android.content.Context
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Runs small tasks off the main thread. */
object BackgroundTasks {
    private val executor = Executors.newCachedThreadPool()

    /**
     * The Future's get() yields the task's result or rethrows its exception.
     */
    @JvmStatic
    fun <T> submit(context: Context, tag: String?, task: Callable<T>): Future<T> = executor.submit(task)
}
