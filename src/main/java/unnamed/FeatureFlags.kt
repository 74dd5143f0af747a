package unnamed

/** A theme other than the default one is in use. */
object FeatureFlags {
    @JvmStatic
    val isCustomTheme: Boolean
        get() = AppTheme.getCurrent() !== AppTheme.defaultTheme()[0]

    fun isEnabled(): Boolean = isCustomTheme
}
