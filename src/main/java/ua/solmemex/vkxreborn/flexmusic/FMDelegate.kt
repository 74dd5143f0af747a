package ua.solmemex.vkxreborn.flexmusic

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Holds no state; only groups the nested Moshi-mapped FMAudioRequestInfo class.
 */
class FMDelegate {
    /**
     * Image link and target URL of an audio.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class FMAudioRequestInfo(
        val image_link: String?,
        val target_url: String?
    )
}
