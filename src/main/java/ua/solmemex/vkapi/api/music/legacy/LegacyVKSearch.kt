/*
 * Holds only the response shape for a search reply: tracks sit under response.items, and either
 * level may be null.
 */
package ua.solmemex.vkapi.api.music.legacy

import androidx.annotation.Keep
import ua.solmemex.vkapi.apiobjects.music.AudioTrack

//{"response":{"items":[/*Массив аудиозаписей*/]}}

class LegacyVKSearch {
    @Keep
    data class Response(val response: RResponse?)

    @Keep
    data class RResponse(val items: List<AudioTrack>?)
}
