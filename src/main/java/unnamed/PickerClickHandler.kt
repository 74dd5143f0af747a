/*
 * For kind 2, puts the tapped track into the audio picker sheet's selection or takes it out, then
 * updates the sheet's pick state and redraws that row.
 */
package unnamed

import ua.solmemex.vkxreborn.dialogs.picker.AudioPickerBottomSheet

/** Click handlers of the pickers; kind 2 toggles the tapped track in the audio picker's selection. */
class PickerClickHandler(private val kind: Int, private val target: Any) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (kind == 2 && position >= 0) {
            val adapter = target as AudioPickerBottomSheet.TrackAdapter
            val sheet = adapter.sheet()
            val track = sheet.tracks[position]
            val key = BundleBuilder.trackKey(track)
            // remove returns null when the key was absent, so that case adds the track; a second
            // tap on the same track removes it.
            if (sheet.selectedTracks.remove(key) == null) sheet.selectedTracks[key] = track
            sheet.pickState = if (sheet.selectedTracks.isEmpty()) AudioPickerBottomSheet.PickState.NO_PICKED
            else AudioPickerBottomSheet.PickState.PICKED
            adapter.notifyItemChanged(position)
        }
    }
}
