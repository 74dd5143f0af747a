/*
 * Describes the podcasts.getEpisode call at API version 5.90, with a Moshi adapter that reads a
 * reply whose response field holds a single AudioTrack.
 */
package ua.solmemex.vkapi.api.podcasts

import androidx.annotation.Keep

import ua.solmemex.vkapi2.objects.music.AudioTrack

import vkx.ApiMethod

class GetPodcast : ApiMethod() {
    override fun section(): String {
        return "podcasts"
    }


    override fun method(): String {
        return "getEpisode"
    }

    override fun version(): String {
        return "5.90"
    }

    val adapter = moshi().adapter(Response::class.java)

    @Keep
    data class Response(
            val response: AudioTrack?
    )
}
