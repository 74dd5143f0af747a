package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** audio.setBroadcast: shows [track] as the user's status, or clears it (null); answers the ids it was set for. */
class BroadcastRequest(track: AudioTrack?) : ApiRequest<List<Int>>(listType(Int::class.javaObjectType)) {
    override fun getGroup() = "audio"
    override fun getMethod() = "setBroadcast"

    init {
        addParam("audio", if (track == null) "" else track.ownerId.toString() + "_" + track.id)
    }
}

/** Sends it in the background; a failure is logged. */
fun BroadcastRequest.send() = ApiClient.enqueue(this, { Logger.error("BroadcastRequest", it.toString()) }) { }
