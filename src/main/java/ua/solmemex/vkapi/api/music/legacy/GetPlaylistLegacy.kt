/*
 * Fetches one page of a playlist's tracks through the execute section's getPlaylist call at
 * version 5.90. The constructor fixes the owner, the playlist and its access key. fetchAudios adds
 * every request parameter, including the offset and count for this page, then runs execute and
 * copies the parsed audios into a new ArrayList.
 */
package ua.solmemex.vkapi.api.music.legacy

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import ua.solmemex.vkapi2.objects.music.AudioTrack
import vkx.ApiMethod

class GetPlaylistLegacy (
        private val ownerId: Int,
        private val playlistId: Int,
        private val accessKey: String
): ApiMethod() {
    override fun section() = "execute"
    override fun method() = "getPlaylist"
    override fun version() = "5.90"

    private val adapter: JsonAdapter<Response> = moshi().adapter(Response::class.java)

    fun fetchAudios(audioOffset: Int,
                    audioCount: Int): ArrayList<AudioTrack> {
        addParam("need_owner", "0")

        addParam("id", playlistId.toString())
        addParam("owner_id", ownerId.toString())
        addParam("need_playlist", "1")
        addParam("audio_offset", audioOffset)
        addParam("audio_count", audioCount)
        addParam("access_key", accessKey)

        addParam("extended", "1")
        addParam("func_v", "2")

        // The parsed body is forced non-null, so a null result from fromJson throws here instead
        // of returning an empty list.
        val response = adapter.fromJson(execute())!!
        return ArrayList(response.response.audios)
    }

    @Keep
    data class Response (
        val response: RResponse
    )

    @Keep
    data class RResponse (
            val audios: List<AudioTrack>
    )
}
