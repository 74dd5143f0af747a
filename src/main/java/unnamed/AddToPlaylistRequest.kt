package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** audio.addToPlaylist: puts the track into the user's playlist; answers the ids added. */
class AddToPlaylistRequest(track: AudioTrack, playlist: AudioPlaylist) : ApiRequest<Any>(Any::class.java) {
    override fun getGroup() = "audio"
    override fun getMethod() = "addToPlaylist"

    init {
        addIntParam("owner_id", playlist.ownerId)
        addIntParam("playlist_id", playlist.id)
        addParam("audio_ids", "${track.ownerId}_${track.id}")
    }
}
