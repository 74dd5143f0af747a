/*
 * Flattens the podcast start page's six lists into one list of title, subtitle and click rows. The
 * rows are rebuilt whenever they are counted or bound, so changes to the list fields appear after
 * the adapter is notified. Each row is bound through the shared RowHolder.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.podcasts.PodcastCatalogItem
import ua.solmemex.vkapi2.objects.podcasts.PodcastCategory
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.podcasts.PodcastCatalogSectionFragment
import ua.solmemex.vkxreborn.fragments.podcasts.PodcastsEpisodesFragment

/**
 * The podcast start page in rows: featured episodes, banners, categories (a tap opens the category),
 * each category's collection of shows, the shows (a tap opens their episodes) and the newest episodes
 * (a tap plays them).
 */
class PodcastsAdapter : RecyclerView.Adapter<RowHolder>() {
    /**
     * Each list may be null or empty; then its section, header included, is left out.
     */
    var banners: List<PodcastCatalogItem>? = null
    var collections: List<PodcastCatalogItem>? = null
    var episodes: List<AudioTrack>? = null
    var shows: List<VKProfile>? = null
    var categories: List<PodcastCategory>? = null
    var featured: List<AudioTrack>? = null

    private class Row(val title: CharSequence?, val subtitle: CharSequence?, val click: View.OnClickListener?)

    /**
     * Worked example: two featured episodes and three categories, with every other list null, give
     * 1+2+1+3 = 7 rows.
     */
    private fun rows(): List<Row> {
        val rows = ArrayList<Row>()
        // The shows are groups: as owners their ids are negated.
        val shows = shows?.toProfiles()
        fun header(title: Int, items: List<*>?) {
            // Header rows have no subtitle and no click.
            if (!items.isNullOrEmpty()) rows.add(Row(VKXApplication.instance.getString(title), null, null))
        }
        fun tracks(tracks: List<AudioTrack>?) = tracks?.forEachIndexed { i, track ->
            rows.add(Row(track.title, track.artist, View.OnClickListener {
                // Playback gets the whole list and starts at the tapped index, so the episodes
                // after it follow in the queue.
                PlayerController.play(tracks, i, true, BundleBuilder.create(TrackSource.PODCAST_LIST))
            }))
        }
        fun catalogItems(items: List<PodcastCatalogItem>?) = items?.forEach { item ->
            val names = item.items.orEmpty().mapNotNull { owner -> shows?.find { it.id == owner.ownerId }?.getFullName() }
            // An item without a category gets no title and no click.
            rows.add(Row(item.category?.title, names.joinToString(), item.category?.let { openCategory(it) }))
        }
        header(R.string.podcasts_featured, featured)
        tracks(featured)
        catalogItems(banners)
        header(R.string.podcasts_categories, categories)
        categories?.forEach { rows.add(Row(it.title, null, openCategory(it))) }
        header(R.string.podcasts_collections, collections)
        catalogItems(collections)
        header(R.string.podcasts_shows, shows)
        shows?.forEach { show ->
            rows.add(Row(show.getFullName(), null, View.OnClickListener {
                (it.context as AppActivity).open(PodcastsEpisodesFragment().apply { ownerId = show.id })
            }))
        }
        header(R.string.podcasts_episodes, episodes)
        tracks(episodes)
        return rows
    }

    private fun openCategory(category: PodcastCategory) = View.OnClickListener {
        (it.context as AppActivity).open(PodcastCatalogSectionFragment().apply {
            // The section screen receives the category's id and title under these keys.
            arguments = Bundle().apply {
                putInt("categoryID", category.id)
                putString("categoryTitle", category.title)
            }
        })
    }

    /**
     * Rebuilding the rows here and on each bind costs a full pass over every list each time.
     */
    override fun getItemCount() = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows()[position]
        holder.bind(row.title, row.subtitle, row.click)
    }
}
