/*
 * Asks friends.get for one page of the user's friends sorted by name, adds the photo_100 field to
 * each profile, and reads the answer as a page of profiles.
 */
package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.users.VKProfile

/** friends.get: a page of the user's friends, by name. */
class FriendsRequest(offset: Int, count: Int) :
    ApiRequest<VKResponseWithItems<List<VKProfile>>>(pageType(VKProfile::class.java)) {
    override fun getGroup() = "friends"
    override fun getMethod() = "get"

    init {
        addParam("fields", "photo_100")
        addParam("order", "name")
        // The offset counts the friends skipped: offset 40 with count 20 asks for friends 41 to
        // 60.
        addIntParam("offset", offset)
        addIntParam("count", count)
    }
}
