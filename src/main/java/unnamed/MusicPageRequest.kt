package unnamed

import com.squareup.moshi.Json
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile

/**
 * execute.getMusicPage: a page of the owner's tracks; the first page (offset 0) also brings the
 * owner's playlists with their owners.
 */
class MusicPageRequest(ownerId: Int, offset: Int, count: Int) : ApiRequest<MusicPageRequest.Page>(Page::class.java) {
    override fun getGroup() = "execute"
    override fun getMethod() = "getMusicPage"

    init {
        val first = if (offset == 0) 1 else 0
        addIntParam("owner_id", ownerId)
        addParam("func_v", "3")
        addIntParam("need_owner", first)
        addIntParam("need_playlists", first)
        addIntParam("playlists_count", PLAYLISTS_COUNT)
        addIntParam("audio_offset", offset)
        addIntParam("audio_count", count)
    }

    class Page(
        @Json(name = "playlists") val playlistBlock: PlaylistBlock?,
        @Json(name = "audios") val audioBlock: AudioBlock,
    )

    class PlaylistBlock(
        @Json(name = "items") val playlists: List<AudioPlaylist>,
        val profiles: List<VKProfile>,
        val groups: List<VKProfile>,
    )

    class AudioBlock(val count: Int, @Json(name = "items") val tracks: List<AudioTrack>)

    companion object {
        const val PLAYLISTS_COUNT = 40
    }
}
