/*
 * Plain holder of four photo strings keyed by size, plus width and height.
 */
package ua.solmemex.vkutil.apiobjects.music.playlist.thumb

data class AlbumThumb(
    val photo_135: String,
    val photo_270: String,
    val photo_300: String,
    val photo_600: String,
    val width: Int,
    val height: Int
)
