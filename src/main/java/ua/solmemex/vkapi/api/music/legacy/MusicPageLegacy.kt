/*
 * Same music page request and reply model as the catalog variant, pinned to API version 5.90. It
 * adds ads, which sets owner, flags and paging on this object, runs the shared subscription and
 * keeps only the track list.
 */
package ua.solmemex.vkapi.api.music.legacy

import com.squareup.moshi.JsonClass
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile
import unnamed.VkMethod

class MusicPageLegacy(val ownerId: Int) : VkMethod() {
    override fun method(): String = "execute"
    override fun procedure() = "getMusicPage"
    override fun version(): String? = "5.90"

    @JsonClass(generateAdapter = true)
    data class MPPlaylists(val items: List<AudioPlaylist>,
                           val profiles: List<VKProfile> = emptyList(),
                           val groups: List<VKProfile> = emptyList())

    @JsonClass(generateAdapter = true)
    data class MPAudios(val items: List<AudioTrack>)

    /**
     * Both audios and playlists are non-null with no defaults, so a reply lacking either object
     * fails parsing, even though ads discards playlists.
     */
    @JsonClass(generateAdapter = true)
    data class MusicPageResultAsync(val audios: MPAudios, val playlists: MPPlaylists)

    @JsonClass(generateAdapter = true)
    data class Response(val response: MusicPageResultAsync)

    val subscription = builder().responseType(Response::class.java)

    // Loads one page of the owner's tracks; playlists and owner info are not requested
    fun ads(offset: Int, count: Int): List<AudioTrack> {
        param("owner_id", ownerId.toString())
        param("func_v", "3")
        param("need_owner", "0")
        param("need_playlists", "0")
        param("playlists_count", "0")

        /**
         * The flags above are passed as strings, while offset and count are passed as Int.
         */
        param("audio_offset", offset)
        param("audio_count", count)
        /**
         * A null result from execute throws NullPointerException here instead of yielding an empty
         * list.
         */
        val o = subscription.execute(request())!!
        return o.response.audios.items
    }
}
