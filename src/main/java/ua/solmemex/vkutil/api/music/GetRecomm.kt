/*
 * Describes the cacheable audio.getRecommendations request with an empty params list; its adapter
 * reads the tracks through response.items into AudioTrack objects.
 */
package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import ua.solmemex.vkutil.apiobjects.music.AudioTrack
import vkx.ApiMethod

class GetRecomm(override val context: Context) : ApiMethod() {
    override val apiGroup = "audio"
    override val methodName = "getRecommendations"
    override val cacheable = true
    override var params: ArrayList<Pair<Any, Any>>? = arrayListOf()

    val adapter = moshi.adapter(Response::class.java)

    @Keep
    data class Response(val response: RResponse)

    /**
     * The tracks sit under items inside response, unlike GetPopular's bare array.
     */
    @Keep
    data class RResponse(val items: List<AudioTrack>)
}
