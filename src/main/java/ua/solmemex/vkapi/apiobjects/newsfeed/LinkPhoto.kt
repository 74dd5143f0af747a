/*
 * Holds a photo's numeric ids and date, plus a nullable list of sizes.
 */
package ua.solmemex.vkapi.apiobjects.newsfeed

data class LinkPhoto(
    val id: Int,
    val owner_id: Int,
    val album_id: Int,
    val user_id: Int,
    val date: Int,
    val sizes: List<PhotoSize>?
)
