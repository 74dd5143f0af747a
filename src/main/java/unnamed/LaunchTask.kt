package unnamed

import androidx.fragment.app.Fragment
import java.util.concurrent.Executors

private val tasks = Executors.newSingleThreadExecutor()

/** Runs [block] on a background thread with the fragment; the block posts what it shows through [onUi]. */
fun <F : Fragment> F.launchTask(block: (F) -> Unit) {
    tasks.execute { block(this) }
}

/** Runs [action] on the main thread while the fragment is still attached. */
fun <F : Fragment> F.onUi(action: (F) -> Unit) {
    activity?.runOnUiThread { if (isAdded) action(this) }
}
