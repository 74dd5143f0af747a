package unnamed

import ua.solmemex.vkapi.api.music.playlist.GetPlaylist

/**
 * execute.getPlaylist: a page of a playlist's tracks, with the playlist and its owner on the
 * first page. The caller puts the parameters in.
 */
class PlaylistPageRequest(
    val playlistId: Int,
    val ownerId: Int,
    val accessKey: String?,
    val extended: Boolean,
) : ApiRequest<GetPlaylist.RResponse>(GetPlaylist.RResponse::class.java) {
    override fun getGroup() = "execute"
    override fun getMethod() = "getPlaylist"
}
