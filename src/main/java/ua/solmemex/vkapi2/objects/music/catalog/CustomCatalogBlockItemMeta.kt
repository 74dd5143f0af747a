/*
 * Carries a catalog item's icon and content type, either of which may be null.
 */
package ua.solmemex.vkapi2.objects.music.catalog

data class CustomCatalogBlockItemMeta (
        val icon: String?,
        val content_type: String?
)
