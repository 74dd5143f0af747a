package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.newsfeed.NewsfeedItem
import ua.solmemex.vkxreborn.fragments.newsfeed.NewsfeedRebornFragment

/**
 * A page of posts for the feed screen (0: a wall, paged by offset; 1: podcasts and 2: the news
 * feed, paged by the next_from cursor): the posts and their authors are appended and the list is
 * drawn. The list ends with the last post of a wall or when no cursor comes back.
 */
class RetryListener(private val kind: Int, private val fragment: NewsfeedRebornFragment) :
        (VKResponseWithItems<@JvmSuppressWildcards List<NewsfeedItem>>) -> Unit {
    override fun invoke(page: VKResponseWithItems<List<NewsfeedItem>>) {
        val posts = page.items.orEmpty()
        fragment.items.addAll(posts)
        page.profiles?.let { fragment.profiles.addAll(it) }
        page.groups?.let { fragment.profiles.addAll(it.toProfiles()) }
        if (kind == 0) {
            if (posts.isEmpty() || fragment.items.size >= page.count) fragment.hasMore = false
        } else {
            fragment.nextFrom = page.nextFrom
            if (page.nextFrom.isNullOrEmpty()) fragment.hasMore = false
        }
        fragment.refreshing = false
        fragment.notifyDataChanged()
    }
}
