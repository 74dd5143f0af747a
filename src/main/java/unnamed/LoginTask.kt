package unnamed

import android.app.Activity
import android.widget.Toast
import ua.solmemex.vkapi2.objects.auth.DirectAuthResponse
import ua.solmemex.vkx.activity.auth.ModernAuthActivity

/**
 * Direct auth: trades the login and password (and the two-factor code, or a request for an SMS)
 * for a token at the OAuth base, then reads the user with users.get at the API base. Success saves
 * both under prefs "user" and closes the login screen with RESULT_OK; "need_validation" asks for
 * the code; any other answer shows its error.
 */
class LoginTask(
    private val activity: ModernAuthActivity,
    private val user: String,
    private val pass: String,
    private val code: String?,
    private val isReqSms: Boolean,
) : TaskRunner.Task<DirectAuthResponse>() {

    override fun call(): DirectAuthResponse {
        val auth = DirectAuthRequest<DirectAuthResponse>(AuthRequestParams(user, pass, null, null, if (isReqSms) "REQSMS" else code)).call()
        val profile = ApiClient.executeBlocking(UserInfoRequest(auth.accessToken!!))[0]
        AuthSuccessCallback.save(activity, auth, profile)
        return auth
    }

    override fun onDone(result: DirectAuthResponse?, error: Exception?) {
        if (result?.accessToken != null) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return
        }
        activity.setLoading(false)
        val refusal = error as? OAuthException
        if (refusal != null && refusal.errorType == "need_validation") {
            activity.showAuthDialog(user, pass, refusal.extras.getString("phone_mask") ?: "", refusal.extras.getString("validation_type") ?: "")
            return
        }
        val message = refusal?.extras?.getString("reason") ?: error?.message ?: error.toString()
        Logger.error("LoginTask", message)
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
