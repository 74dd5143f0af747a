package unnamed

import android.view.View
import ua.solmemex.vkxreborn.ui.ProgressSeekBar

/** Places a ProgressSeekBar's thumb label once the bar has been laid out (kind 4). */
class LayoutChangeCallback(private val kind: Int, private val view: ProgressSeekBar) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        view.updateThumbPosition()
    }
}
