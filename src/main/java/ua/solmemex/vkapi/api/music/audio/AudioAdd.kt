/*
 * Queues an audio.add call for a track: its id and owner are set as parameters, plus its access
 * key when present, and the call goes to ApiExecutor either without a result handler or with a
 * callback for the Int result.
 */
package ua.solmemex.vkapi.api.music.audio

import androidx.annotation.Keep
import ua.solmemex.vkapi.apiobjects.music.AudioTrack
import vkx.AddRequest
import vkx.AddRequestWithCallback
import vkx.ApiCallback
import vkx.ApiExecutor
import vkx.ApiMethod

class AudioAdd: ApiMethod() {
    override fun signature(): String {
        return "add"
    }

    override fun section(): String {
        return "audio"
    }

    fun add(track: AudioTrack) {
        put("audio_id", track.id)
        put("owner_id", track.owner_id)
        if (track.access_key != null) put("access_key", track.access_key!!)
        ApiExecutor.execute(this, null, AddRequest(this))
    }

    fun add(track: AudioTrack, callback: ApiCallback<Int>) {
        put("audio_id", track.id)
        put("owner_id", track.owner_id)
        if (track.access_key != null) put("access_key", track.access_key!!)
        ApiExecutor.execute(this, null, AddRequestWithCallback(this, callback))
    }

    /**
     * Envelope that the Int reply is read into.
     */
    @Keep
    data class AudioAddResult(
        val response: Int
    )
}
