package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

/** An activity's theming; it also keeps the home-screen widgets that take the app's theme. */
class ThemeEngine {
    /** The widget being configured will be drawn in the app's theme (ids kept in the default prefs). */
    fun setWidget(widget: WidgetId) {
        val ids = AppPrefs.preferences.getStringSet("themed_widgets", emptySet())!!.toMutableSet()
        ids.add(widget.id.toString())
        AppPrefs.preferences.edit().putStringSet("themed_widgets", ids).apply()
    }
}

data class WidgetId(@JvmField val id: Int)

/** Whether the current app theme is a light one. */
class UserState(@JvmField val isLight: Boolean) {
    companion object {
        @JvmStatic
        val current: UserState
            get() = UserState(AppTheme.current() in AppTheme.defaultTheme())
    }
}

/** How the last window set up has its system bars. */
object ThemeFlags {
    @JvmField
    var lightBars = false

    /** The bars were set against the theme's default. */
    @JvmField
    var overridden = false
}

object StatusBarUtils {
    /** Draws [window] behind transparent system bars, then runs [onReady]. */
    @JvmStatic
    fun setupWindow(window: Window, engine: ThemeEngine, onReady: () -> Unit) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        onReady()
    }

    @JvmStatic
    fun setLightBars(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }
}
