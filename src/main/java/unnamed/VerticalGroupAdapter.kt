package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.podcasts.PodcastsEpisodesFragment

/**
 * A podcast category: its shows ([headers], the section's groups; a tap opens their episodes), then
 * each block of [sections] under its title with its episodes (a tap plays them).
 */
class VerticalGroupAdapter(var sections: List<CatalogBlock>, var headers: List<VKProfile>) : RecyclerView.Adapter<RowHolder>() {
    private class Row(val title: CharSequence?, val subtitle: CharSequence?, val click: View.OnClickListener?)

    private fun rows(): List<Row> {
        val rows = ArrayList<Row>()
        // The section's groups, as owners (ids negated).
        headers.toProfiles().forEach { group ->
            rows.add(Row(group.getFullName(), null, View.OnClickListener {
                (it.context as AppActivity).open(PodcastsEpisodesFragment().apply { ownerId = group.id })
            }))
        }
        sections.forEach { block ->
            rows.add(Row(block.title, block.subtitle, null))
            val tracks = block.audios.orEmpty()
            tracks.forEachIndexed { i, track ->
                rows.add(Row(track.title, track.artist, View.OnClickListener {
                    PlayerController.play(tracks, i, true, BundleBuilder.create(TrackSource.PODCAST_LIST))
                }))
            }
        }
        return rows
    }

    override fun getItemCount() = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows()[position]
        holder.bind(row.title, row.subtitle, row.click)
    }
}
