/*
 * Plain holder of owner id, playlist id and optional access key.
 */
package ua.solmemex.vkutil.apiobjects.music.playlist.metadata

data class OriginalPlaylist(
    val owner_id: Int,
    val playlist_id: Int,
    val access_key: String?
)
