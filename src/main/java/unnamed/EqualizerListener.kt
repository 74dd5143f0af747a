package unnamed

import android.view.View
import ua.solmemex.vkxreborn.ui.RecursiveRadioGroup

/** Told when the equalizer mode radio group changes; [host] redraws [view] for the new mode. */
class EqualizerListener(@JvmField val host: Host, @JvmField val view: View) : RecursiveRadioGroup.OnCheckedItemChangeListener {
    interface Host {
        fun refresh(view: View)
    }
}
