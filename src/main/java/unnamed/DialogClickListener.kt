/*
 * Checks the fields in order, username first, and shows the first problem as a toast. Only when
 * both pass does it run LastFmSettings.signIn through ApiRequest.execute and observe the result on
 * the main thread. A success shows the returned value as the signed-in name, and a failure shows
 * the error's message.
 */
package unnamed

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import ua.solmemex.vkx.R
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The Last.fm dialog's sign-in button: with a username and a typed password, signs in off the
 * main thread and tells the result in a toast.
 */
class DialogClickListener(
    owner: Any,
    private val passwordEdited: AtomicBoolean,
    private val usernameField: EditText,
    private val passwordField: EditText
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The application context lets the toasts show after the dialog has closed.
        val context = usernameField.context.applicationContext
        // Only the username is trimmed, so a username of spaces counts as empty. The password is
        // sent as typed.
        val username = usernameField.text.toString().trim()
        val password = passwordField.text.toString()
        when {
            username.isEmpty() -> Toast.makeText(context, R.string.lastfm_empty_username, Toast.LENGTH_SHORT).show()
            // When passwordEdited is false the password is rejected, whatever the field holds.
            !passwordEdited.get() || password.isEmpty() -> Toast.makeText(context, R.string.lastfm_empty_password, Toast.LENGTH_SHORT).show()
            else -> ApiRequest.execute(Callable { LastFmSettings.signIn(username, password) })
                .observeOn(ThreadScheduler.mainThread())
                .subscribe({ Toast.makeText(context, context.getString(R.string.lastfm_signed_in_as, it), Toast.LENGTH_SHORT).show() },
                    { Toast.makeText(context, it.message, Toast.LENGTH_LONG).show() })
        }
    }
}
