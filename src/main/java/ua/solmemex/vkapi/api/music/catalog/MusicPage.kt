/*
 * Describes an owner's music page request, sent as the "execute" method running the "getMusicPage"
 * procedure, and the Moshi model its reply parses into: Response wraps one result holding the
 * audios and playlists.
 */
package ua.solmemex.vkapi.api.music.catalog

import com.squareup.moshi.JsonClass
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.users.VKProfile
import unnamed.VkMethod

class MusicPage(val ownerId: Int) : VkMethod() {
    override fun method(): String = "execute"
    override fun procedure() = "getMusicPage"

    /**
     * With generated Moshi adapters, profiles and groups become empty lists when their keys are
     * absent, while a missing items key fails parsing.
     */
    @JsonClass(generateAdapter = true)
    data class MPPlaylists(val items: List<AudioPlaylist>,
                           val profiles: List<VKProfile> = emptyList(),
                           val groups: List<VKProfile> = emptyList())

    @JsonClass(generateAdapter = true)
    data class MPAudios(val items: List<AudioTrack>)

    @JsonClass(generateAdapter = true)
    data class MusicPageResultAsync(val audios: MPAudios, val playlists: MPPlaylists)

    @JsonClass(generateAdapter = true)
    data class Response(val response: MusicPageResultAsync)

    val subscription = builder().responseType(Response::class.java)
}
