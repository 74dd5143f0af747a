package unnamed

import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkapi2.objects.newsfeed.NewsfeedAttachment
import ua.solmemex.vkapi2.objects.newsfeed.NewsfeedItem
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.playlist.PlaylistRebornFragment
import vkx.AudioAttachment
import vkx.AudioPlaylistAttachment
import vkx.PodcastAttachment

/** Builds the view of one attachment block of a post: its tracks, a playlist, a reposted post. */
class ViewFactory {
    fun create(item: Any, parent: ViewGroup): View = when (item) {
        is AudioTrackAdapter -> item.createView(parent)
        is PlaylistItem -> item.createView(parent)
        is NewsfeedItemCard -> item.createView(parent)
        else -> throw IllegalArgumentException("No view for " + item.javaClass.name)
    }
}

/** A post's tracks, one row each; a tap plays them from the tapped one. */
class AudioTrackAdapter(private val tracks: List<AudioTrack>) {
    fun createView(parent: ViewGroup): View = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        tracks.forEachIndexed { position, track ->
            val row = RowHolder(context)
            row.bind(track.title, track.artist) {
                PlayerController.play(tracks, position, true, BundleBuilder.sourceArgs(TrackSource.MY_WALL))
            }
            addView(row.itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}

/** A playlist attached to a post; a tap opens it. */
class PlaylistItem(private val playlist: AudioPlaylist, private val openable: Boolean) {
    fun createView(parent: ViewGroup): View {
        val row = RowHolder(parent.context)
        row.bind(playlist.title, null, if (openable) View.OnClickListener {
            (it.context as AppActivity).open(PlaylistRebornFragment().setArgs(playlist.ownerId, playlist.id, playlist.accessKey))
        } else null)
        return row.itemView
    }
}

/** A reposted post: its author's name, its text and its attachments. */
class NewsfeedItemCard(private val factory: ViewFactory, private val author: Pair<*, *>, private val post: NewsfeedItem) {
    fun createView(parent: ViewGroup): View = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(24, 8, 0, 8)
        addView(TextView(context).apply { text = author.second as CharSequence? })
        if (!post.text.isNullOrEmpty()) addView(TextView(context).apply { text = post.text })
        val attachments = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        addView(attachments)
        AudioListBinder.bind(post.attachments, attachments, factory)
    }
}

/** Fills a post's attachment block from its attachments: tracks and episodes, then playlists. */
object AudioListBinder {
    @JvmStatic
    fun bind(attachments: List<NewsfeedAttachment>?, container: LinearLayout, factory: ViewFactory) {
        container.removeAllViews()
        val parsed = attachments.orEmpty().map { it.parse() }
        val tracks = parsed.mapNotNull {
            when (it) {
                is AudioAttachment -> it.track
                is PodcastAttachment -> it.episode
                else -> null
            }
        }
        if (tracks.isNotEmpty()) container.addView(factory.create(AudioTrackAdapter(tracks), container))
        parsed.filterIsInstance<AudioPlaylistAttachment>().forEach {
            container.addView(factory.create(PlaylistItem(it.playlist, true), container))
        }
        container.visibility = if (container.childCount > 0) View.VISIBLE else View.GONE
    }
}
