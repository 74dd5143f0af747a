package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** audio.getById: the tracks of the "audios" parameter ("owner_id_id[_key]", comma-separated). */
class AudiosRequest : ApiMethod<List<AudioTrack>>(listType(AudioTrack::class.java)) {
    override fun methodPrefix() = "audio"
    override fun methodName() = "getById"
}
