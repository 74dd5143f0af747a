package unnamed

import ua.solmemex.vkx.VKXApplication

/** The signed-in user as the login saved it in the prefs "user": display name and avatar URL. */
object Account {
    fun displayName(): String = Prefs.get(VKXApplication.getAppContext(), "user").getString("user_name", "") ?: ""

    fun avatarUrl(): String? = Prefs.get(VKXApplication.getAppContext(), "user").getString("user_photo", null)
}
