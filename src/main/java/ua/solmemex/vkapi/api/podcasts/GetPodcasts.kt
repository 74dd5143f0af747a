/*
 * Describes the podcasts.getEpisodes call for loading one page of an owner's episodes. The adapter
 * reads replies shaped as a response object holding a total count and a list of AudioTrack items.
 */
package ua.solmemex.vkapi.api.podcasts

import androidx.annotation.Keep

import ua.solmemex.vkapi2.objects.music.AudioTrack

import vkx.ApiCallback
import vkx.ApiExecutor
import vkx.ApiMethod
import vkx.ResponseHandler

class GetPodcasts : ApiMethod() {
    override fun section(): String {
        return "podcasts"
    }


    override fun method(): String {
        return "getEpisodes"
    }

    val adapter = moshi().adapter(Response::class.java)

    /**
     * Adds owner_id, offset and count to the request parameters, then passes this method to
     * ApiExecutor with the callback wrapped in a ResponseHandler.
     */
    fun load(ownerId: Int, offset: Int, count: Int, handler: ApiCallback<ArrayList<AudioTrack>>) {
        addParam("owner_id", ownerId)
        addParam("offset", offset)
        addParam("count", count)
        ApiExecutor.execute(this, ResponseHandler(this, handler))
    }

    @Keep
    data class Response(
            val response: RResponse?
    )

    @Keep
    data class RResponse (
        val count: Int,
        val items: List<AudioTrack>?
    )
}
