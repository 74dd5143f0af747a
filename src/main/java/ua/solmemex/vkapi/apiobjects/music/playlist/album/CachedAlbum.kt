/*
 * Holds an album's id and title, both nullable and mutable.
 */
package ua.solmemex.vkapi.apiobjects.music.playlist.album

data class CachedAlbum(
        var album_id: Int?,
        var album_title: String?
)
