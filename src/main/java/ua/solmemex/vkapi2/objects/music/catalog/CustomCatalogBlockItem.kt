/*
 * Holds one catalog item's title, subtitle, link, images and meta details, each nullable.
 */
package ua.solmemex.vkapi2.objects.music.catalog

data class CustomCatalogBlockItem(
        val title: String?,
        val subtitle: String?,
        val image: List<CustomCatalogBlockItemPhoto>?,
        val url: String?,
        val meta: CustomCatalogBlockItemMeta?
)
