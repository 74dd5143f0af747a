/*
 * Requests one page of newsfeed posts filtered to audio and audio playlists, and decodes the reply
 * with Moshi into NewsfeedResponse for the callback. Paging uses a cursor: pass one page's
 * next_from as startFrom for the next page.
 */
package ua.solmemex.vkapi.api.newsfeed

import androidx.annotation.Keep
import ua.solmemex.vkapi.apiobjects.newsfeed.NewsfeedItem
import ua.solmemex.vkapi.apiobjects.users.VKProfile
import vkx.ApiCallback
import vkx.ApiMethod
import vkx.doAsync

class GetNewsfeed : ApiMethod() {
    private val apiSection = "newsfeed"
    private val apiMethod = "get"

    val adapter = moshi().adapter(Response::class.java)

    override fun apiSection(): String {
        return apiSection
    }

    override fun methodName(): String {
        return apiMethod
    }

    fun load(count: Int, startFrom: String, callback: ApiCallback<NewsfeedResponse>) {
        addParam("count", count)
        addParam("filters", "audio,audio_playlist")
        addParam("extended", 1)
        addParam("start_from", startFrom)

        // The request runs in the background; the result goes to the callback
        doAsync {
            // The !! turns a null decode into a NullPointerException, and only the inner response
            // object reaches the caller.
            callback.onResult(adapter.fromJson(payload())!!.response)
        }
    }

    @Keep
    data class Response(val response: NewsfeedResponse)

    @Keep
    data class NewsfeedResponse(val items: List<NewsfeedItem>, val next_from: String, val profiles: List<VKProfile>,
                                val groups: List<VKProfile>)
}
