package unnamed

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** audio.createPlaylist: a new playlist of the user's, answered with the playlist. */
class PlaylistRequest(title: String, description: String?) : ApiRequest<AudioPlaylist>(AudioPlaylist::class.java) {
    override fun getGroup() = "audio"
    override fun getMethod() = "createPlaylist"

    init {
        addIntParam("owner_id", ApiSession.instance.userId())
        addParam("title", title)
        addParam("description", description)
    }
}
