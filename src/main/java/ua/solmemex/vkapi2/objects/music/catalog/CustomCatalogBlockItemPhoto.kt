/*
 * Holds a photo URL, which may be null, with integer width and height.
 */
package ua.solmemex.vkapi2.objects.music.catalog

data class CustomCatalogBlockItemPhoto (
    val url: String?,
    val width: Int,
    val height: Int
)
