/*
 * Holds a podcasts start page as nullable lists of strings, audio tracks, categories, catalog
 * items and profiles, with no logic of its own.
 */
package ua.solmemex.vkapi.apiobjects.podcasts

import ua.solmemex.vkapi.apiobjects.music.AudioTrack
import ua.solmemex.vkapi.apiobjects.users.VKProfile

/**
 * Any field may be null, so callers must check each list before use.
 */
data class PodcastsStartPage(
    val order: List<String>?,
    val bookmarks: List<AudioTrack>?,
    val subscriptions: List<AudioTrack>?,
    val recommended_episodes: List<AudioTrack>?,
    val categories_list: List<PodcastCategory>?,
    val catalog: List<PodcastCatalogItem>?,
    val groups: List<VKProfile>?
)
