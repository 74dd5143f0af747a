/*
 * Holds one catalog block entry: text, link, optional images and metadata.
 */
package ua.solmemex.vkutil.apiobjects.music.catalog

data class CustomCatalogBlockItem(
    val title: String,
    val subtitle: String,
    val image: List<CustomCatalogBlockItemPhoto>?,
    val url: String,
    val meta: CustomCatalogBlockItemMeta?
)
