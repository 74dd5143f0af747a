package unnamed

import androidx.preference.PreferenceManager
import ua.solmemex.vkx.VKXApplication

/** Switches of the older player notification, from the default prefs (off when unset). */
object AppSettings {
    private fun flag(key: String) = PreferenceManager.getDefaultSharedPreferences(VKXApplication.instance).getBoolean(key, false)

    @JvmStatic
    fun isDownloadButtonEnabled() = flag("notification_download_button")

    @JvmStatic
    fun isArtworkProcessingEnabled() = flag("artwork_processing")

    @JvmStatic
    fun isArtworkPostProcessingEnabled() = flag("artwork_post_processing")
}
