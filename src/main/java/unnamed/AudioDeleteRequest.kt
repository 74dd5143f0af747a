package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** audio.delete: removes the track from the user's library; answers 1. */
class AudioDeleteRequest(track: AudioTrack) : ApiRequest<Int>(Int::class.javaObjectType) {
    override fun getGroup() = "audio"
    override fun getMethod() = "delete"

    init {
        addIntParam("audio_id", track.id)
        addIntParam("owner_id", track.ownerId)
    }
}
