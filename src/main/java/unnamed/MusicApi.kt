package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** The API by its method groups, for blocking calls off the main thread (VKXApplication.api.client.audio...). */
class MusicApi {
    @JvmField
    val client = Groups()

    class Groups {
        @JvmField
        val audio = Audio()
    }

    class Audio {
        /** audio.getById of one track. */
        fun getById(id: Int, ownerId: Int): List<AudioTrack> =
            ApiClient.executeBlocking(AudiosRequest().apply { param("audios", "${ownerId}_$id") })
    }
}
