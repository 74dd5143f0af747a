package unnamed

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import ua.solmemex.vkapi2.objects.auth.DirectAuthResponse
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.activity.auth.ProxyConfigureActivity
import ua.solmemex.vkx.utils.thirdparty.DelayedProgressDialog
import ua.solmemex.vkxreborn.fragments.auth.AuthFragment

/** The login screen's buttons: code 0 checks the form and logs in, 1 opens the proxy settings. */
class ClickAdapter(private val code: Int, private val fragment: AuthFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (code == 0) AuthFragment.onLoginClicked(fragment)
        else fragment.startActivity(Intent(fragment.requireContext(), ProxyConfigureActivity::class.java))
    }
}

/** users.get after the token failed (code 1, the login's only one): the loading ends and the error shows. */
class CallbackAdapter(code: Int, private val fragment: AuthFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AuthFragment.setLoading(fragment, false)
        Toast.makeText(fragment.requireContext(), error.message ?: error.toString(), Toast.LENGTH_LONG).show()
    }
}

/**
 * users.get answered for the token of [auth]: the user is saved in prefs "user" (user_token,
 * user_id, user_name, user_photo, is_auth_done), the loading ends and the host closes with RESULT_OK.
 */
class AuthSuccessCallback(private val fragment: AuthFragment, private val auth: DirectAuthResponse) : (List<VKProfile>) -> Unit {
    override fun invoke(users: List<VKProfile>) {
        save(fragment.requireContext(), auth, users[0])
        AuthFragment.setLoading(fragment, false)
        fragment.requireActivity().setResult(Activity.RESULT_OK)
        fragment.requireActivity().finish()
    }

    companion object {
        /** Saves the signed-in [user] and the token of [auth] in prefs "user"; the login is done. */
        fun save(context: Context, auth: DirectAuthResponse, user: VKProfile) {
            Prefs.get(context, "user").edit()
                .putString("user_token", auth.accessToken)
                .putLong("user_id", user.id.toLong())
                .putString("user_name", user.fullName)
                .putString("user_photo", user.photo)
                .putBoolean("is_auth_done", true)
                .commit()
        }
    }
}

/** The captcha dialog's send: logs in again with [params] and the typed answer to the captcha of [error]. */
class CaptchaSubmitCallback(
    private val fragment: AuthFragment,
    private val params: AuthRequestParams,
    private val error: Throwable,
    private val key: EditText,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val sid = (error as OAuthException).extras.getString("captcha_sid")
        AuthFragment.runAuthorization(fragment, params.login, params.password, sid, key.text.toString(), null)
    }
}

/** The captcha dialog's cancel (code 3): the login's loading ends. */
class DialogButtonAdapter(code: Int, private val fragment: AuthFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = AuthFragment.setLoading(fragment, false)
}

/** The access_token dialog's login: users.get with the typed token, then as after a password login. */
class LoginCallback(private val fragment: AuthFragment, private val key: EditText) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val token = key.text.toString()
        AuthFragment.setLoading(fragment, true)
        val auth = DirectAuthResponse(null, token, null, null, null, null, null, null, null)
        UserInfoRequest(token).execute(CallbackAdapter(1, fragment), AuthSuccessCallback(fragment, auth))
    }
}

/** Closes a loading dialog once its shortest showing time is over. */
class DelayedDismissRunnable(private val dialog: DelayedProgressDialog) : Runnable {
    override fun run() = dialog.dismiss()
}
