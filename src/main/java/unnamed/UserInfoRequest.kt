package unnamed

import ua.solmemex.vkapi2.objects.users.VKProfile

/** users.get with the token just received: the signed-in user, the list's only item. */
class UserInfoRequest(token: String) : ApiRequest<List<VKProfile>>(listType(VKProfile::class.java)) {
    override fun getGroup() = "users"
    override fun getMethod() = "get"

    init {
        addParam("fields", "photo_100")
        addParam("access_token", token)
    }
}
