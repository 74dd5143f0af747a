package ua.solmemex.vkapi2.objects.music.playlist.album

/**
 * Simple album object.
 */
data class CachedAlbum(
    /**
     * Album id.
     */
    var album_id: Int?,
    /**
     * Album title.
     */
    var album_title: String?
)
