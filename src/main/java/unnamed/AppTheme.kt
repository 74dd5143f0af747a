package unnamed

import android.graphics.Color
import android.util.SparseArray

/** The app's colour theme; the one in use gives the screens their background. */
class AppTheme(@JvmField val themeTitle: String, @JvmField val backgroundColor: Int) {
    /** The theme of the action sheets. */
    @JvmField
    val bottomSheetTheme: Int = ua.solmemex.vkx.R.style.ModernBottomSheetTheme

    companion object {
        private val DEFAULT = AppTheme("Default", Color.WHITE)
        private val LIGHT = listOf(DEFAULT, AppTheme("Sand", Color.rgb(0xFF, 0xF3, 0xE0)), AppTheme("Mint", Color.rgb(0xE0, 0xF2, 0xF1)))
        // Mid greys: the screens' text stays dark, so these keep it readable.
        private val DARK = listOf(AppTheme("Graphite", Color.rgb(0x90, 0xA4, 0xAE)), AppTheme("Dusk", Color.rgb(0xB0, 0xBE, 0xC5)))

        fun getCurrent(): AppTheme {
            val title = AppPrefs.preferences.getString("app_theme", null)
            return (LIGHT + DARK).firstOrNull { it.themeTitle == title } ?: DEFAULT
        }

        @JvmStatic
        fun current(): AppTheme = getCurrent()

        /** Keeps [theme] as the one in use; AppActivity.applyTheme() then shows it. */
        @JvmStatic
        fun select(theme: AppTheme) {
            AppPrefs.preferences.edit().putString("app_theme", theme.themeTitle).apply()
        }

        @JvmStatic
        fun defaultTheme(): List<AppTheme> = LIGHT

        @JvmStatic
        fun darkTheme(): List<AppTheme> = DARK

        @JvmStatic
        fun toSparseArray(themes: List<AppTheme>): SparseArray<ThemeItem> =
            SparseArray<ThemeItem>().apply { themes.forEachIndexed { i, theme -> put(i, ThemeItem(theme)) } }
    }
}
