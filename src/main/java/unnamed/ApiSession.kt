package unnamed

import androidx.preference.PreferenceManager
import ua.solmemex.vkx.VKXApplication

/**
 * The API session: the API and OAuth bases, set by the proxy settings (prefs "auth_proxy_api" and
 * "auth_proxy_oauth"), and the token saved at login (prefs "user").
 */
class ApiSession private constructor() {

    fun baseUrl(): String = settings().getString("auth_proxy_api", DEFAULT_API) ?: DEFAULT_API

    fun oauthUrl(): String = settings().getString("auth_proxy_oauth", DEFAULT_OAUTH) ?: DEFAULT_OAUTH

    fun accessToken(): String? = Prefs.get(VKXApplication.instance, "user").getString("user_token", null)

    /** Id of the signed-in user, saved at login. */
    fun userId(): Int = Prefs.get(VKXApplication.instance, "user").getLong("user_id", 0L).toInt()

    private fun settings() = PreferenceManager.getDefaultSharedPreferences(VKXApplication.instance)

    companion object {
        const val DEFAULT_API = "https://api.vk.com/"
        const val DEFAULT_OAUTH = "https://oauth.vk.com/"

        @JvmField
        val instance = ApiSession()
    }
}
