package ua.solmemex.vkapi.api.music.legacy

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import ua.solmemex.vkapi.apiobjects.music.AudioTrack
import vkx.GetRecommRequest
import vkx.ResultCallback
import vkx.VkMethod
import vkx.enqueueCall

/**
 * Метод audio.getRecommendations
 * Используется для загрузки рекомендуемых треков.
 */
class GetRecomm: VkMethod() {
    override fun group(): String = "audio"
    override fun methodName(): String = "getRecommendations"

    val adapter: JsonAdapter<Response> = moshi().adapter(Response::class.java)

    /**
     * Функция получения рекомендаций
     * @param targetAudio Трек, к которому подбираются рекомендации, может быть null
     * @param uid ID пользователя
     * @param offset Оффсет загрузки
     * @param count Максимальное кол-во треков для выгрузки
     * @param callback ResultCallback
     */
    fun fetch(targetAudio: AudioTrack?, uid: Int, offset: Int, count: Int, callback: ResultCallback<ArrayList<AudioTrack>>) {
        addParam("offset", offset)
        addParam("count", count)
        addParam("user_id", uid)
        // The track is sent by its stringId. With a null targetAudio, only offset, count and
        // user_id go out.
        targetAudio?.let { addParam("target_audio", it.stringId) }

        enqueueCall(callback = GetRecommRequest(this, callback))
    }

    /**
     * Here the list sits under response.items, unlike audio.getPopular where response is the list
     * itself, so two wrapper levels are needed.
     */
    @Keep
    data class Response(val response: RResponse?)

    @Keep
    data class RResponse(val items: List<AudioTrack>?)
}
