package unnamed

import ua.solmemex.vkx.VKXApplication

/** Heights of the system bars that the full-screen player keeps clear. */
object Dimens {
    private fun systemDimen(name: String): Int {
        val res = VKXApplication.instance.resources
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id == 0) 0 else res.getDimensionPixelSize(id)
    }

    /** Below the controls: the navigation bar. */
    @JvmField
    val controlsPadding = systemDimen("navigation_bar_height")

    /** Above the screen: the status bar. */
    @JvmField
    val verticalPadding = systemDimen("status_bar_height")

    @JvmField
    val topPadding = verticalPadding

    @JvmField
    val bottomPadding = controlsPadding
}
