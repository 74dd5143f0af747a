/*
 * Podcast category data; autoCover gives the first cover entry's URL, throwing if there is none.
 */
package ua.solmemex.vkapi.apiobjects.podcasts

import ua.solmemex.vkapi.apiobjects.music.catalog.CustomCatalogBlockItemPhoto

data class PodcastCategory(
    val cover: List<CustomCatalogBlockItemPhoto>?,
    val title: String?,
    val id: Int
) {
    @Suppress("unused")
    val autoCover get() = cover!![0].url
}
