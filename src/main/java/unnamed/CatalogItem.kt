package unnamed

/** A row of the theme and accent pickers: its title and the colour it shows. */
interface CatalogItem {
    val itemTitle: String
    val itemColor: Int
}
