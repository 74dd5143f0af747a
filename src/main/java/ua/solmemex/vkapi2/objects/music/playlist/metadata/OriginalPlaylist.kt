/*
 * Identifies a source playlist by owner, playlist id and an optional access key.
 */
package ua.solmemex.vkapi2.objects.music.playlist.metadata

data class OriginalPlaylist(
        val owner_id: Int,
        val playlist_id: Int,
        val access_key: String?
)
