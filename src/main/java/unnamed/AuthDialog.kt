package unnamed

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ua.solmemex.vkx.R

/**
 * Asks for the two-factor code. Its answer is the code, or "REQSMS" to have the code sent by SMS.
 */
class AuthDialog : DialogFragment() {

    interface Listener {
        fun onTwoFactorCodeEntered(authUsername: String, authPwd: String, code: String)
    }

    var listener: Listener? = null
    var username = ""
    var password = ""
    var phoneMask = ""
    var validType = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext())
        input.id = R.id.auth_code
        input.inputType = InputType.TYPE_CLASS_NUMBER
        val message = if (validType == "2fa_sms") getString(R.string.auth_code_sms, phoneMask)
        else getString(R.string.auth_code_app)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.auth_code_title)
            .setMessage(message)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener?.onTwoFactorCodeEntered(username, password, input.text.toString())
            }
            .setNeutralButton(R.string.auth_code_request_sms) { _, _ ->
                listener?.onTwoFactorCodeEntered(username, password, "REQSMS")
            }
            .create()
    }
}
