/*
 * Signs the user out on confirmation. It clears the stored ids, stops any running player service
 * and restarts the main activity as a fresh task.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import androidx.preference.Preference
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.MainActivity

/** "Refresh login data": forgets the saved session, stops the player and opens sign-in again. */
class RefreshLoginAction(private val owner: Preference.OnPreferenceClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // commit writes synchronously, so the data is gone before the activity restarts.
        with(UserIds.preferences.edit()) { clear(); commit() }
        // With no service running, the call is skipped.
        PlaybackHub.service?.stopSelf()
        val context = VKXApplication.getAppContext()
        // The application context needs NEW_TASK, and CLEAR_TASK drops the old screens.
        context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
