/*
 * Declares the cacheable execute.getPlaylist request at version 5.90 and a Moshi adapter that
 * decodes its reply, reading the tracks from response.audios as AudioTrack objects.
 */
package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import ua.solmemex.vkutil.apiobjects.music.AudioTrack
import vkx.ApiMethod

class GetPlaylistLegacy(override val context: Context, val offset: Int, val count: Int, val access_key: String) : ApiMethod() {
    override val apiGroup = "execute"
    override val methodName = "getPlaylist"
    override val version = "5.90"
    override val cacheable = true
    override var params: ArrayList<Pair<Any, Any>>? = arrayListOf()

    val adapter = moshi.adapter(Response::class.java)

    @Keep
    data class Response(val response: RResponse)

    @Keep
    data class RResponse(val audios: List<AudioTrack>)
}
