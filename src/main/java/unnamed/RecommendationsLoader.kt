package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.music.AudioTrack

/**
 * audio.getRecommendations: tracks recommended to the user, or like the track [trackKey]
 * ("owner_id_id[_key]") when one is given.
 */
class RecommendationsLoader(trackKey: String?, userId: Int, offset: Int, count: Int) :
    ApiRequest<VKResponseWithItems<List<AudioTrack>>>(pageType(AudioTrack::class.java)) {
    override fun getGroup() = "audio"
    override fun getMethod() = "getRecommendations"

    init {
        addIntParam("user_id", userId)
        addParam("target_audio", trackKey)
        addIntParam("offset", offset)
        addIntParam("count", count)
    }
}
