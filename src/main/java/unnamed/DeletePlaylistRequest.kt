package unnamed

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** audio.deletePlaylist: deletes the user's playlist (or unfollows a followed one); answers 1. */
class DeletePlaylistRequest(playlist: AudioPlaylist) : ApiRequest<Int>(Int::class.javaObjectType) {
    override fun getGroup() = "audio"
    override fun getMethod() = "deletePlaylist"

    init {
        addIntParam("owner_id", playlist.ownerId)
        addIntParam("playlist_id", playlist.id)
    }
}
