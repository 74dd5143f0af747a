package unnamed

import android.app.Activity
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/**
 * Applies the theme to the window: the system bars take the window background, with dark icons
 * on a light background.
 */
object ThemeHelper {
    /** Whether the theme applied last is dark. */
    class Current {
        @JvmField
        var dark = false
    }

    @JvmField
    val current = Current()

    /** The colour [attr] has in the application's theme. */
    @JvmStatic
    fun resolveColor(attr: Int): Int {
        val value = TypedValue()
        ua.solmemex.vkx.VKXApplication.instance.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    @JvmStatic
    fun apply(activity: Activity) {
        val value = TypedValue()
        activity.theme.resolveAttribute(android.R.attr.colorBackground, value, true)
        val window = activity.window
        window.statusBarColor = value.data
        window.navigationBarColor = value.data
        val light = ColorUtils.calculateLuminance(value.data) > 0.5
        current.dark = !light
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }
}
