/*
 * Holds a track count and a nullable list of AudioTrack items.
 */
package ua.solmemex.vkapi2.objects.newsfeed

import ua.solmemex.vkapi2.objects.music.AudioTrack

data class NewsfeedAudios(
    @JvmField val count: Int,
    @JvmField val items: List<AudioTrack>?
)
