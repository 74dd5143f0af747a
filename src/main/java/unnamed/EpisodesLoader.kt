/*
 * load builds one page request from owner, offset and count and enqueues it. A failure is only
 * logged, and the callback is not told of it. On success, the same list object goes to onLoaded
 * first and then to onResult.
 */
package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.music.AudioTrack

/** podcasts.getEpisodes: a page of an owner's podcast episodes, handed over as an ArrayList of tracks. */
open class EpisodesLoader {
    fun load(ownerId: Int, offset: Int, count: Int, callback: LoadCallback) {
        ApiClient.enqueue(Request(ownerId, offset, count), { Logger.error("EpisodesLoader", it.toString()) }) {
            // A reply without items becomes an empty list, so neither callback gets null.
            val episodes = ArrayList(it.items ?: emptyList())
            callback.onLoaded(episodes)
            callback.onResult(episodes)
        }
    }

    class Request(ownerId: Int, offset: Int, count: Int) :
        ApiRequest<VKResponseWithItems<List<AudioTrack>>>(pageType(AudioTrack::class.java)) {
        override fun getGroup() = "podcasts"
        override fun getMethod() = "getEpisodes"

        init {
            addIntParam("owner_id", ownerId)
            // The offset counts episodes, not pages; for example, the third page of 20 starts at
            // 40.
            addIntParam("offset", offset)
            addIntParam("count", count)
        }
    }
}
