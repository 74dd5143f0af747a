/*
 * Loads one page of posts from ownerId's wall, with extended author data, and decodes it into
 * WallResponse on a background task. Unlike the newsfeed, paging is by numeric offset, so with
 * count 20 the page after offset 0 starts at offset 20.
 */
package ua.solmemex.vkapi.api.newsfeed

import androidx.annotation.Keep
import ua.solmemex.vkapi.apiobjects.newsfeed.NewsfeedItem
import ua.solmemex.vkapi.apiobjects.users.VKProfile
import vkx.ApiCallback
import vkx.ApiMethod
import vkx.doAsync

class GetWall : ApiMethod() {
    private val apiSection = "wall"
    private val apiMethod = "get"

    val adapter = moshi().adapter(Response::class.java)

    override fun apiSection(): String {
        return apiSection
    }

    override fun methodName(): String {
        return apiMethod
    }

    fun load(count: Int, offset: Int, ownerId: Int, callback: ApiCallback<WallResponse>) {
        addParam("count", count)
        addParam("extended", 1)
        addParam("owner_id", ownerId)
        addParam("offset", offset)

        // The request runs in the background; the result goes to the callback
        doAsync {
            callback.onResult(adapter.fromJson(payload())!!.response)
        }
    }

    @Keep
    data class Response(val response: WallResponse)

    @Keep
    data class WallResponse(val items: List<NewsfeedItem>, val profiles: List<VKProfile>,
                                val groups: List<VKProfile>)
}
