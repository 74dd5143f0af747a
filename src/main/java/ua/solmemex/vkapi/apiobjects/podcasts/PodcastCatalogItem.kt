/*
 * Groups podcast owners under a category; title throws when category is null.
 */
package ua.solmemex.vkapi.apiobjects.podcasts

data class PodcastCatalogItem(
    val category: PodcastCategory?,
    val items: List<PodcastOwnerItem>?
) {
    val title get() = category!!.title
}
