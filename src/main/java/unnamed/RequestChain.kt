package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** How urgent a background request is; background work runs on the shared background threads. */
enum class RequestPriority { background }

/** Where a request's result is delivered. */
class ThreadScheduler private constructor(private val executor: Executor) {
    fun run(block: () -> Unit) = executor.execute(block)

    companion object {
        private val main = ThreadScheduler(Handler(Looper.getMainLooper())::post)

        @JvmStatic
        fun mainThread() = main
    }
}

/** Takes a request's result. */
fun interface ResultConsumer<T> {
    fun accept(result: T)
}

/**
 * A [Callable] run off the main thread: ApiRequest.execute(task).priority(..).observeOn(..)
 * .subscribe(onResult, onError). The result or the error goes to the scheduler given (the calling
 * worker thread if none).
 */
class RequestChain<T>(private val task: Callable<T>) {
    private var priority = RequestPriority.background
    private var scheduler: ThreadScheduler? = null

    fun priority(priority: RequestPriority) = apply { this.priority = priority }

    fun observeOn(scheduler: ThreadScheduler) = apply { this.scheduler = scheduler }

    fun subscribe(onResult: ResultConsumer<T>, onError: (Throwable) -> Unit) {
        executor.execute {
            val deliver: () -> Unit = try {
                val result = task.call();
                { onResult.accept(result) }
            } catch (e: Throwable) {
                { onError(e) }
            }
            scheduler?.run(deliver) ?: deliver()
        }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
    }
}
