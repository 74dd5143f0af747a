package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** audio.save: makes an uploaded file (server, audio and hash from the upload's reply) the user's track. */
class SaveAudio(server: String, audio: String, hash: String, artist: String?, title: String?) :
    ApiRequest<AudioTrack>(AudioTrack::class.java) {
    override fun getGroup() = "audio"
    override fun getMethod() = "save"

    init {
        addParam("server", server)
        addParam("audio", audio)
        addParam("hash", hash)
        addParam("artist", artist)
        addParam("title", title)
    }
}
