package unnamed

import android.content.SharedPreferences
import ua.solmemex.vkx.VKXApplication

/** The signed-in user: the "user" prefs saved at login and the id in them. */
object UserIds {
    @JvmStatic
    val preferences: SharedPreferences
        get() = Prefs.get(VKXApplication.instance, "user")

    @JvmField
    val instance = UserIds

    @JvmField
    val provider = UserIds

    /** The API session of the signed-in user. */
    @JvmStatic
    val api: ApiSession
        get() = ApiSession.instance

    fun currentUserId(): Int = ApiSession.instance.userId()

    fun currentId(): Int = currentUserId()

    @JvmField
    val CURRENT = UserIds

    fun getId(): Int = currentUserId()
    val currentUserId: Int
        get() = currentUserId()

    val currentId: Int
        get() = currentUserId()

    fun userId(): Int = currentUserId()
}
