package ua.solmemex.vkapi.apiobjects.music.playlist.thumb

/**
 * Any of the photo URLs may be null, so callers must pick one that is present.
 */
data class AlbumThumb(
        val photo_135: String?,
        val photo_270: String?,
        val photo_300: String?,
        val photo_600: String?,
        val width: Int,
        val height: Int
)
