/*
 * Pairs a followed playlist's id with its owner's id, both non-null.
 */
package ua.solmemex.vkapi2.objects.music.playlist.metadata

data class FollowedMetadata(
        val playlist_id: Int,
        val owner_id: Int
)
