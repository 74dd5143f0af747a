package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.users.VKProfile

/** groups.get: a page of the groups the user is a member of. */
class GroupMembersRequest(offset: Int, count: Int) :
    ApiRequest<VKResponseWithItems<List<VKProfile>>>(pageType(VKProfile::class.java)) {
    override fun getGroup() = "groups"
    override fun getMethod() = "get"

    init {
        addParam("extended", "1")
        addIntParam("offset", offset)
        addIntParam("count", count)
    }
}
