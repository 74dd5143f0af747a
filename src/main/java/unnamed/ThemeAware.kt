package unnamed

/** A view that takes its colours from the theme again when the theme changes. */
interface ThemeAware {
    fun refreshTheme()
}
