package unnamed

import android.app.Notification
import ua.solmemex.vkx.service.ModernMediaPlaybackServiceNotifier

/** Posts a built notification on the service's handler; kind 0 is the player notification. */
class NotificationRunnable(
    private val kind: Int,
    private val owner: Any,
    private val notification: Notification
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (owner as ModernMediaPlaybackServiceNotifier).service.postNotification(notification)
        }
    }
}
