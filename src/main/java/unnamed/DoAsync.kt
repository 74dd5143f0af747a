package unnamed

import java.util.concurrent.Executors

private val tasks = Executors.newCachedThreadPool()

/** Runs [task] on a background thread. */
fun <T> T.doAsync(task: () -> Unit) {
    tasks.execute(task)
}
