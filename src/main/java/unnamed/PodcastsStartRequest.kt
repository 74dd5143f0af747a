/*
 * Requests the podcast start page with extended data and parses the whole reply into StartPage.
 */
package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.podcasts.PodcastCatalogItem
import ua.solmemex.vkapi2.objects.podcasts.PodcastCategory
import ua.solmemex.vkapi2.objects.users.VKProfile

/** podcasts.getStartPage: the podcast screen's sections in one reply. */
class PodcastsStartRequest : ApiRequest<PodcastsStartRequest.StartPage>(StartPage::class.java) {
    override fun getGroup() = "podcasts"
    override fun getMethod() = "getStartPage"

    init {
        // Asks for the full objects along with the sections.
        addParam("extended", "1")
    }

    /**
     * Every section is nullable, so a section missing from the reply comes back as null.
     */
    class StartPage(
        val banners: List<PodcastCatalogItem>?,
        val collections: List<PodcastCatalogItem>?,
        val episodes: List<AudioTrack>?,
        val shows: List<VKProfile>?,
        val categories: List<PodcastCategory>?,
        val featured: List<AudioTrack>?,
    )
}
