package unnamed

import android.graphics.Color

/** The app's colour theme; the one in use gives the screens their background. */
class AppTheme(@JvmField val themeTitle: String, @JvmField val backgroundColor: Int) {
    /** The theme of the action sheets. */
    @JvmField
    val bottomSheetTheme: Int = ua.solmemex.vkx.R.style.ModernBottomSheetTheme

    companion object {
        private val DEFAULT = AppTheme("Default", Color.WHITE)

        fun getCurrent(): AppTheme = DEFAULT

        @JvmStatic
        fun current(): AppTheme = getCurrent()
    }
}
