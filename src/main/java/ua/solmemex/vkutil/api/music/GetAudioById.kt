/*
 * Describes the audio getById call pinned to version 5.105, with a Moshi adapter that reads a
 * reply whose response field is a list of AudioTrack.
 */
package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import ua.solmemex.vkutil.apiobjects.music.AudioTrack
import vkx.ApiMethod

/**
 * Returns audio_get_by_id
 */
class GetAudioById(override val context: Context) : ApiMethod() {
    override val module: String = "audio"
    override val methodName: String = "getById"
    override val version: String = "5.105"

    override val available: Boolean? = true

    override var params: ArrayList<Pair<Any?, Any?>>? = arrayListOf()
    /**
     * fromJson returns null when the body is a JSON null literal, so callers must handle a null
     * result.
     */
    val responseAdapter = moshi.adapter(Response::class.java)

    @Keep
    data class Response(val response: List<AudioTrack>)
}
