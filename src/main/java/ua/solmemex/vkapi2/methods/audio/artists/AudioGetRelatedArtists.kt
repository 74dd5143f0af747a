/*
 * Models the related-artists reply as a Response holding a non-null list of MainArtist values.
 */
package ua.solmemex.vkapi2.methods.audio.artists


import com.squareup.moshi.JsonClass
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist

class AudioGetRelatedArtists {
    @JsonClass(generateAdapter = true)
    class Response(
        val artists: List<MainArtist>
    )
}
