package unnamed

import android.app.Activity
import android.widget.Toast
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import ua.solmemex.vkapi2.objects.auth.DirectAuthResponse
import ua.solmemex.vkx.VKXApplication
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
        val session = ApiSession.instance
        val url = (session.oauthUrl() + "token").toHttpUrl().newBuilder()
            .addQueryParameter("grant_type", "password")
            .addQueryParameter("username", user)
            .addQueryParameter("password", pass)
            .addQueryParameter("2fa_supported", "1")
            .addQueryParameter("v", API_VERSION)
        if (code != null) url.addQueryParameter("code", code)
        if (isReqSms) url.addQueryParameter("force_sms", "1")
        val auth = Moshi.Builder().build().adapter(DirectAuthResponse::class.java).fromJson(get(url.toString()))!!
        val token = auth.accessToken ?: return auth

        val usersUrl = (session.baseUrl() + "method/users.get").toHttpUrl().newBuilder()
            .addQueryParameter("fields", "photo_100")
            .addQueryParameter("access_token", token)
            .addQueryParameter("v", API_VERSION)
        val profile = JSONObject(get(usersUrl.toString())).getJSONArray("response").getJSONObject(0)
        Prefs.get(activity, "user").edit()
            .putString("user_token", token)
            .putLong("user_id", profile.getLong("id"))
            .putString("user_name", profile.optString("first_name") + " " + profile.optString("last_name"))
            .putString("user_photo", profile.optString("photo_100"))
            .putBoolean("is_auth_done", true)
            .commit()
        return auth
    }

    private fun get(url: String): String =
        VKXApplication.client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    override fun onDone(result: DirectAuthResponse?, error: Exception?) {
        if (result?.accessToken != null) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return
        }
        activity.setLoading(false)
        if (result?.error == "need_validation") {
            activity.showAuthDialog(user, pass, result.phoneMask ?: "", result.validationType ?: "")
            return
        }
        val message = result?.errorDescription ?: result?.error ?: error?.message ?: error.toString()
        Logger.error("LoginTask", message)
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        const val API_VERSION = "5.131"
    }
}
