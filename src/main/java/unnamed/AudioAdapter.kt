package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.music.AudioTrack

/** A list of tracks; a tap hands the list and the tapped position to the player. */
open class AudioAdapter @JvmOverloads constructor(
    @JvmField val items: List<AudioTrack>,
    @JvmField val info: TrackInfo,
    @JvmField val isSelect: Boolean = false
) : RecyclerView.Adapter<RowHolder>() {

    /** The same, called with eight flags and a Kotlin default-arguments mask (bit 4: isSelect, the third flag). */
    constructor(items: List<AudioTrack>, info: TrackInfo, f1: Boolean, f2: Boolean, f3: Boolean, f4: Boolean,
                f5: Boolean, f6: Boolean, f7: Boolean, f8: Boolean, mask: Int) :
        this(items, info, if (mask and 16 != 0) false else f3)

    /** The rows shown: the list given, or another one put in its place (the now-playing queue). */
    @JvmField
    var tracks: List<AudioTrack> = items

    override fun getItemCount() = tracks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val track = tracks[position]
        holder.bind(track.title, track.artist) { PlayerController.play(tracks.toList(), position, true, info) }
        holder.itemView.setOnLongClickListener(ActionSheets.trackLongClick(track))
        holder.itemView.isSelected = isSelect && track == PlaybackHub.currentTrack
    }

    /** Redraws the rows of the track that stopped and of the one that started. */
    fun updateTrack(new: AudioTrack?, previous: AudioTrack) {
        tracks.indexOf(previous).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        if (new != null) tracks.indexOf(new).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    /** Redraws the row of [track]. */
    fun refreshTrack(track: AudioTrack) {
        tracks.indexOf(track).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    fun switchTrack(previous: AudioTrack?, new: AudioTrack) {
        if (previous != null) updateTrack(new, previous) else refreshTrack(new)
    }
}
