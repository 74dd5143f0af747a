/*
 * Carries an icon string and content type for a catalog block item.
 */
package ua.solmemex.vkutil.apiobjects.music.catalog

data class CustomCatalogBlockItemMeta(
    val icon: String,
    val content_type: String
)
