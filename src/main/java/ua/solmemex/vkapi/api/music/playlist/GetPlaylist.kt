package ua.solmemex.vkapi.api.music.playlist

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile
import vkx.ApiMethod

class GetPlaylist (
        private val ownerId: Int,
        private val playlistId: Int,
        private val accessKey: String
): ApiMethod() {
    override fun section() = "execute"
    override fun method() = "getPlaylist"
    /**
     * Same execute method as GetPlaylistLegacy but at 5.115, whose reply also carries the
     * playlist, profiles and groups.
     */
    override fun version() = "5.115"

    private val adapter: JsonAdapter<Response> = moshi().adapter(Response::class.java)

    @Keep
    data class Response (
        val response: RResponse
    )

    /**
     * Both groups and profiles are read as VKProfile lists.
     */
    @Keep
    data class RResponse (
        val groups: List<VKProfile>,
        val profiles: List<VKProfile>,
        val playlist: AudioPlaylist,
        val audios: List<AudioTrack>
    )
}
