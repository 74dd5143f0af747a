/*
 * Loads one page of an owner's music through the server-side "getMusicPage" script. loadPage fills
 * the params list with the owner, paging and playlist options. It then passes this object to
 * executeRequest inside a SuspendRequest that carries the caller's callback. Response models the
 * JSON reply.
 */
package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair

import androidx.annotation.Keep

import com.squareup.moshi.JsonAdapter

import ua.solmemex.vkutil.apiobjects.common.ExtendedGroupObject
import ua.solmemex.vkutil.apiobjects.common.ExtendedProfileObject
import ua.solmemex.vkutil.apiobjects.music.AudioTrack
import ua.solmemex.vkutil.apiobjects.music.playlist.AudioPlaylist

import vkx.ApiMethod
import vkx.Callback
import vkx.RequestFunction
import vkx.SuspendRequest
import vkx.executeRequest

class MusicPage(override val context: Context, val ownerId: Int): ApiMethod() {
    override val methodName: String = "execute"
    override val scriptName: String = "getMusicPage"
    override val enabled: Boolean = true
    override var params: ArrayList<Pair<Any, Any>> = arrayListOf()
    /**
     * Parses the outer Response envelope, so the result is read from its "response" key.
     */
    private val responseAdapter: JsonAdapter<Response> = moshi.adapter(Response::class.java)

    @Keep
    data class MusicPageResultAsync(
        val audios: MPAudios,
        val playlists: MPPlaylists
    )

    @Keep
    data class MPAudios(
        val items: MutableList<AudioTrack>
    )

    @Keep
    data class MPPlaylists(
        val items: MutableList<AudioPlaylist>,
        val profiles: List<ExtendedProfileObject> = listOf(),
        val groups: List<ExtendedGroupObject> = listOf()
    )

    @Keep
    data class Response (
        val response: MusicPageResultAsync
    )

    fun loadPage(offset: Int, count: Int, callback: Callback<MusicPageResultAsync>) {
        params.add(Pair("owner_id", ownerId.toString()))
        params.add(Pair("func_v", "3"))
        params.add(Pair("need_owner", "1"))
        params.add(Pair("need_playlists", "1"))
        // Playlists are capped at 40, whatever offset and count are passed in.
        params.add(Pair("playlists_count", "40"))
        // Offset and count page only the audio list. For example, offset 100 and count 50 ask for
        // the 50 tracks after the first 100.
        params.add(Pair("audio_offset", offset))
        params.add(Pair("audio_count", count))

        executeRequest(block = SuspendRequest(
            this,
            request = RequestFunction(this),
            callback = callback
        ))
    }
}
