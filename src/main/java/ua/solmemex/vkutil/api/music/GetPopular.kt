/*
 * Describes the cacheable audio.getPopular request; its adapter expects the response field to be a
 * bare AudioTrack array rather than an object wrapping items.
 */
package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import ua.solmemex.vkutil.apiobjects.music.AudioTrack
import vkx.ApiMethod

class GetPopular(override val context: Context) : ApiMethod() {
    override val apiGroup = "audio"
    override val methodName = "getPopular"
    override val cacheable = true
    override var params: ArrayList<Pair<Any, Any>>? = arrayListOf()

    val adapter = moshi.adapter(Response::class.java)

    @Keep
    data class Response(val response: List<AudioTrack>)
}
