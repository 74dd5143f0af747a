package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** audio.addToPlaylist: puts the track (or the listed "owner_id_id"s) into the user's playlist; answers the ids added. */
class AddToPlaylistRequest(playlist: AudioPlaylist, audioIds: String) : ApiRequest<Any>(Any::class.java) {
    constructor(track: AudioTrack, playlist: AudioPlaylist) : this(playlist, track.stringIdLite)

    override fun getGroup() = "audio"
    override fun getMethod() = "addToPlaylist"

    init {
        addIntParam("owner_id", playlist.ownerId)
        addIntParam("playlist_id", playlist.id)
        addParam("audio_ids", audioIds)
    }
}
