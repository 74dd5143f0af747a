/*
 * Builds the execute section's getPlaylist request on ApiRequest. The owner, playlist id and
 * access key are added once, during construction. ApiRequest is handed RResponse as the type to
 * decode replies into.
 */
package ua.solmemex.vkapi.api.music.playlist

import androidx.annotation.Keep
import com.squareup.moshi.Json
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile
import unnamed.ApiRequest

class GetPlaylist (
        private val ownerId: Int,
        private val playlistId: Int,
        private val accessKey: String
): ApiRequest<GetPlaylist.RResponse>(RResponse::class.java) {
    override fun getGroup() = "execute"
    override fun getMethod() = "getPlaylist"

    init {
        addIntParam("owner_id", ownerId)
        addIntParam("id", playlistId)
        addParam("access_key", accessKey)
    }

    @Keep
    data class Response (
        val response: RResponse
    )

    /**
     * Every field except tracks is nullable, so replies may omit groups, profiles or the playlist;
     * tracks is read from the reply's audios key.
     */
    @Keep
    data class RResponse (
        val groups: List<VKProfile>?,
        val profiles: List<VKProfile>?,
        val playlist: AudioPlaylist?,
        @Json(name = "audios") val tracks: List<AudioTrack>
    )
}
