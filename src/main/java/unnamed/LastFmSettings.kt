package unnamed

import okhttp3.FormBody
import okhttp3.Request
import ua.solmemex.vkx.VKXApplication
import java.io.IOException

/**
 * The Last.fm account: auth.getMobileSession on the host of the pref lastfm_host, and the session
 * it gives (name and key) kept in the prefs "lastfm".
 */
object LastFmSettings {
    private val prefs get() = Prefs.get(VKXApplication.getAppContext(), "lastfm")

    fun isLoggedIn() = prefs.getString("session_key", null) != null

    fun getUsername(): String? = prefs.getString("username", null)

    /** Signs in (blocking) and keeps the session; throws with the host's message when it refuses. */
    @Throws(IOException::class)
    fun signIn(username: String, password: String): String {
        val body = FormBody.Builder()
            .add("method", "auth.getMobileSession")
            .add("username", username)
            .add("password", password)
            .add("format", "json")
            .build()
        val host = AppPrefs.preferences.getString("lastfm_host", "https://ws.audioscrobbler.com/2.0/")!!
        val text = VKXApplication.client.newCall(Request.Builder().url(host).post(body).build()).execute().use { it.body!!.string() }
        val answer = VKXApplication.jsonFactory.adapter(Map::class.java).fromJson(text) ?: throw IOException("empty answer")
        val session = answer["session"] as? Map<*, *> ?: throw IOException(answer["message"]?.toString() ?: text)
        val name = session["name"] as String
        prefs.edit().putString("username", name).putString("session_key", session["key"] as String).apply()
        return name
    }

    fun signOut() {
        prefs.edit().clear().apply()
    }
}
