/*
 * Presents an AppTheme as a catalog item with the theme's title and background colour.
 */
package unnamed

/** A theme picker row. */
class ThemeItem(@JvmField val theme: AppTheme) : CatalogItem {
    override val itemTitle: String get() = theme.themeTitle
    override val itemColor: Int get() = theme.backgroundColor
}
