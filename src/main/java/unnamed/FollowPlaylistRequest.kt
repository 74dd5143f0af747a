package unnamed

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.music.playlist.metadata.FollowedMetadata

/** audio.followPlaylist: adds another owner's playlist to the user's; answers the user's copy. */
class FollowPlaylistRequest(playlist: AudioPlaylist) : ApiRequest<FollowedMetadata>(FollowedMetadata::class.java) {
    override fun getGroup() = "audio"
    override fun getMethod() = "followPlaylist"

    init {
        addIntParam("owner_id", playlist.ownerId)
        addIntParam("playlist_id", playlist.id)
        addParam("access_key", playlist.accessKey)
    }
}
