/*
 * Holds only the owner_id of one podcast owner listed in a catalog.
 */
package ua.solmemex.vkapi.apiobjects.podcasts

data class PodcastOwnerItem(
    val owner_id: Int
)
