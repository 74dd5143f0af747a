/*
 * Holds one podcast episode page: the current track, related tracks with their response wrapper,
 * and whether subscribing is allowed.
 */
package ua.solmemex.vkapi2.objects.podcasts


import com.squareup.moshi.JsonClass
import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.music.AudioTrack

@JsonClass(generateAdapter = true)
class EpisodePage(
    val track: AudioTrack,
    val also: VKResponseWithItems<List<AudioTrack>>,
    val canSubscribe: Boolean,
)
