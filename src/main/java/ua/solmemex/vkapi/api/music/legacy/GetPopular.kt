package ua.solmemex.vkapi.api.music.legacy

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import ua.solmemex.vkapi.apiobjects.music.AudioTrack
import vkx.GetPopularRequest
import vkx.ResultCallback
import vkx.VkMethod
import vkx.enqueueCall

/**
 * Метод audio.getPopular
 */
class GetPopular: VkMethod() {
    override fun group(): String = "audio"
    override fun methodName(): String = "getPopular"

    val adapter: JsonAdapter<Response> = moshi().adapter(Response::class.java)

    /**
     * Функция получения популярных треков
     * @param offset Оффсет загрузки
     * @param genreId ID жанра, может быть null
     * @param count Максимальное кол-во треков для выгрузки
     * @param callback ResultCallback
     */
    fun fetch(offset: Int, genreId: Int?, count: Int, callback: ResultCallback<ArrayList<AudioTrack>>) {
        addParam("offset", offset)
        addParam("count", count)

        // genre_id is added only when genreId is non-null; otherwise the parameter is left out of
        // the request entirely.
        genreId?.let {
            addParam("genre_id", it)
        }

        enqueueCall(callback = GetPopularRequest(this, callback))
    }

    @Keep
    data class Response(val response: List<AudioTrack>?)
}
