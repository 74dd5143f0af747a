/*
 * Describes one page of an owner's wall posts as an API request whose answer is parsed as a page
 * of newsfeed items; subscribe sends it through execute with the two callbacks.
 */
package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.newsfeed.NewsfeedItem

/** wall.get: a page of the owner's posts, newest first. */
class WallRequest(count: Int, offset: Int, ownerId: Int) :
    ApiRequest<VKResponseWithItems<List<NewsfeedItem>>>(pageType(NewsfeedItem::class.java)) {
    override fun getGroup() = "wall"
    override fun getMethod() = "get"

    init {
        addParam("extended", "1")
        addIntParam("owner_id", ownerId)
        addIntParam("offset", offset)
        addIntParam("count", count)
    }

    fun subscribe(onError: ((Throwable) -> Unit)?, onSuccess: (VKResponseWithItems<List<NewsfeedItem>>) -> Unit) = execute(onError, onSuccess)
}
