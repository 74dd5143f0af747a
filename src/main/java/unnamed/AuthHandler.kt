package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.FragmentActivity
import ua.solmemex.vkx.utils.thirdparty.DelayedProgressDialog

/**
 * The login screen's loading overlay: a message with obj 1 shows it, obj 2 hides it.
 */
class AuthHandler(private val activity: FragmentActivity, looper: Looper) : Handler(looper) {
    private val overlay = DelayedProgressDialog()

    override fun handleMessage(msg: Message) {
        when (msg.obj) {
            1 -> overlay.show(activity.supportFragmentManager, "VKXModernOverlay")
            2 -> {
                // Also stops an overlay whose delayed show has not run yet
                overlay.pendingDismiss = true
                if (overlay.isAdded) overlay.dismiss()
            }
        }
    }
}
