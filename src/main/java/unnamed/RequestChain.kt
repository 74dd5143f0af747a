package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** How urgent a background request is; background work runs on the shared background threads. */
enum class RequestPriority { background, HIGH, BACKGROUND }

/** Where a request's result is delivered. */
class ThreadScheduler private constructor(private val executor: Executor) {
    fun run(block: () -> Unit) = executor.execute(block)

    companion object {
        private val main = ThreadScheduler(Handler(Looper.getMainLooper())::post)

        @JvmStatic
        fun mainThread() = main

        @JvmStatic
        fun instance() = main

        @JvmStatic
        fun main() = main
    }
}

/** Takes a request's result. */
class ResultConsumer<T>(private val block: (T) -> Unit) {
    fun accept(result: T) = block(result)
}

/** What a request does with its error when the screen has nothing of its own. */
object ErrorConsumers {
    @JvmField
    val DEFAULT: (Throwable) -> Unit = { it.printStackTrace() }
}

object Schedulers {
    @JvmField
    val DEFAULT: (Throwable) -> Unit = ErrorConsumers.DEFAULT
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

    fun runOn(priority: RequestPriority) = priority(priority)

    fun subscribeOn(priority: RequestPriority) = priority(priority)

    fun deliverOn(scheduler: ThreadScheduler) = observeOn(scheduler)

    fun subscribe(onResult: (T) -> Unit, onError: (Throwable) -> Unit) = subscribe(ResultConsumer(onResult), onError)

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
