package ua.solmemex.vkapi.apiobjects.newsfeed

import ua.solmemex.vkapi.apiobjects.music.AudioTrack

/**
 * items is nullable, so readers must handle its absence separately from count.
 */
data class NewsfeedAudios(
    val count: Int,
    val items: List<AudioTrack>?
)
