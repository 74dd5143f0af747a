package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** audio.getById: the tracks named in "audios" (owner_id + "_" + id, comma-separated). */
class AudiosRequest : ApiRequest<List<AudioTrack>>(listType(AudioTrack::class.java)) {
    override fun getGroup() = "audio"
    override fun getMethod() = "getById"

    fun param(key: String, value: String?): AudiosRequest {
        addParam(key, value)
        return this
    }
}
