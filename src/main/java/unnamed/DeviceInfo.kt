package unnamed

import android.content.res.Configuration
import ua.solmemex.vkx.VKXApplication

/** The kind of device (Configuration's UI mode type, e.g. 5 for an appliance). */
object DeviceInfo {
    @JvmStatic
    fun layoutMode(): Int = VKXApplication.instance.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK

    @JvmStatic
    fun screenType(): Int = layoutMode()

    fun getValue(): Int = layoutMode()
}
