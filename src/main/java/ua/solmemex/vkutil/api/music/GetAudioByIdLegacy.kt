/*
 * Fetches tracks through audio getById pinned to version 5.90. fetchAudio adds the audios
 * parameter, builds an ApiRequest from this object and runs it inside runAsync, then passes the
 * parsed AudioTrack list to the callback.
 */
package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import ua.solmemex.vkutil.apiobjects.music.AudioTrack
import vkx.ApiCallback
import vkx.ApiMethod
import vkx.ApiRequest
import vkx.runAsync

/**
 * Returns audio_get_by_id
 */
class GetAudioByIdLegacy(override val context: Context) : ApiMethod() {
    override val module: String = "audio"
    override val methodName: String = "getById"
    override val version: String? = "5.90"

    override val available: Boolean? = true

    override var params: ArrayList<Pair<Any?, Any?>>? = arrayListOf()
    val responseAdapter = moshi.adapter(Response::class.java)

    fun fetchAudio(track: String, callback: ApiCallback<List<AudioTrack>>) {
        params!!.add(Pair("audios", track))

        val request = ApiRequest(this)
        // Runs the request in the background and hands the parsed tracks to the callback
        runAsync {
            val response = responseAdapter.fromJson(request.execute())
            // Only onSuccess is called; if fromJson yields null, the !! throws inside the async
            // block, so onSuccess is not reached.
            callback.onSuccess(response!!.response)
        }
    }

    @Keep
    data class Response(val response: List<AudioTrack>)
}
