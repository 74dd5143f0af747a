/*
 * Gives one catalog item image as a URL with pixel width and height.
 */
package ua.solmemex.vkutil.apiobjects.music.catalog

data class CustomCatalogBlockItemPhoto(
    val url: String,
    val width: Int,
    val height: Int
)
