package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** audio.addToPlaylist: puts the tracks ("owner_id_id", comma-separated) into the user's playlist; answers the ids added. */
class AddToPlaylistRequest(audioIds: String, playlist: AudioPlaylist) : ApiRequest<Any>(Any::class.java) {
    override fun getGroup() = "audio"
    override fun getMethod() = "addToPlaylist"

    constructor(track: AudioTrack, playlist: AudioPlaylist) : this("${track.ownerId}_${track.id}", playlist)

    constructor(tracks: List<AudioTrack>, playlist: AudioPlaylist) :
        this(tracks.joinToString(",") { "${it.ownerId}_${it.id}" }, playlist)

    init {
        addIntParam("owner_id", playlist.ownerId)
        addIntParam("playlist_id", playlist.id)
        addParam("audio_ids", audioIds)
    }
}
