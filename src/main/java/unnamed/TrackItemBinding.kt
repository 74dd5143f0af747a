/*
 * Holds the row's view and two values set by id. Nothing reaches the views until
 * executePendingBindings copies the values in.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R

/** The picker row (layout item_track_pick): variable 4 is the track, 1 whether it is checked. */
class TrackItemBinding private constructor(@JvmField val root: View) {
    private var track: AudioTrack? = null
    private var checked = false

    /**
     * Returns false for an unknown id so the caller can tell the value was not taken. For id 1,
     * any value that is not a Boolean, null included, makes the cast throw.
     */
    fun setVariable(id: Int, value: Any?): Boolean {
        when (id) {
            4 -> track = value as AudioTrack?
            1 -> checked = value as Boolean
            else -> return false
        }
        return true
    }

    /**
     * Looks up the views on every call. With no track set, both texts are cleared.
     */
    fun executePendingBindings() {
        root.findViewById<TextView>(R.id.pick_title).text = track?.title
        root.findViewById<TextView>(R.id.pick_artist).text = track?.artist
        root.findViewById<CheckBox>(R.id.pick_checked).isChecked = checked
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            TrackItemBinding(inflater.inflate(R.layout.item_track_pick, parent, attach))
    }
}
