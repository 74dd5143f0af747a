/*
 * Maps album cover JSON through Moshi, renaming the snake_case keys, and picks the largest cover
 * URL that is present.
 */
package ua.solmemex.vkapi2.objects.music.playlist.thumb

import com.squareup.moshi.Json

/**
 * url tries photo600, then 300, 270 and 135, and is null only when all four are null.
 */
data class AlbumThumb(
        @JvmField @Json(name = "photo_135") val photo135: String? = null,
        @JvmField @Json(name = "photo_270") val photo270: String? = null,
        @JvmField @Json(name = "photo_300") val photo300: String? = null,
        @JvmField @Json(name = "photo_600") val photo600: String? = null,
        @JvmField val width: Int = 0,
        @JvmField val height: Int = 0
) {
    /** The largest photo there is. */
    val url: String?
        get() = photo600 ?: photo300 ?: photo270 ?: photo135
}
