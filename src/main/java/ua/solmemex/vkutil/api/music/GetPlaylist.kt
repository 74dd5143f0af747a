/*
 * Describes a playlist request sent with module execute and method getPlaylist at version 5.105,
 * whose reply is read as a response object holding an audios list of AudioTrack.
 */
package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import ua.solmemex.vkutil.apiobjects.music.AudioTrack
import vkx.ApiMethod

/**
 * Returns playlist with tracks
 */
class GetPlaylist(override val context: Context, val ownerId: Int, val playlistId: Int, val access_key: String): ApiMethod() {
    override val module: String = "execute"
    override val methodName: String = "getPlaylist"
    override val version: String = "5.105"
    override val available: Boolean? = true

    /**
     * ownerId, playlistId and access_key are kept as constructor properties and are not put into
     * params here.
     */
    override var params: ArrayList<Pair<Any?, Any?>>? = arrayListOf()

    // Serializers
    val responseAdapter = moshi.adapter(Response::class.java)

    // Data
    @Keep
    data class Response(val response: RResponse)

    /**
     * The tracks sit one level deeper than in GetAudioById, under response and then audios.
     */
    @Keep
    data class RResponse(
        val audios: List<AudioTrack>
    )
}
