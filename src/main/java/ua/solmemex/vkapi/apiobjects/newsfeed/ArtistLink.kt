/*
 * Holds a link's nullable text fields and optional photo.
 */
package ua.solmemex.vkapi.apiobjects.newsfeed

data class ArtistLink(
    val url: String?,
    val title: String?,
    val caption: String?,
    val description: String?,
    val photo: LinkPhoto?
)
