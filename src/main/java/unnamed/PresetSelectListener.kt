package unnamed

import android.media.audiofx.Equalizer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkxreborn.dialogs.slide.impl.ApplicationEqualizerSlideFragment

/**
 * A tapped preset row: the list scrolls it to the centre, where the slider's layout manager
 * applies it once the scroll settles.
 */
class PresetSelectListener(
    private val recyclerView: RecyclerView,
    private val fragment: ApplicationEqualizerSlideFragment,
    private val view: View,
    private val equalizer: Equalizer
) {
    fun onSelected(position: Int) {
        if (position != RecyclerView.NO_POSITION) recyclerView.smoothScrollToPosition(position)
    }
}
