/*
 * Only action 5 does anything; any other action value leaves the click with no effect.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import ua.solmemex.vkx.VKXApplication

/** A settings dialog's button; [action] 5 looks up an equalizer app in the store. */
class DialogButtonAction(private val action: Int, private val owner: Preference.OnPreferenceClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (action == 5) {
            // This is a store search. FLAG_ACTIVITY_NEW_TASK is needed because the start goes
            // through the application context rather than an activity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode("Material FX")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With no app to handle the intent, startActivity throws ActivityNotFoundException,
            // which is only logged.
            try {
                VKXApplication.getAppContext().startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.error("DialogButtonAction", e.toString())
            }
        }
    }
}
