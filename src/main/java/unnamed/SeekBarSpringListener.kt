package unnamed

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import ua.solmemex.vkxreborn.ui.ProgressSeekBar

/** Moves a ProgressSeekBar's thumb label (kind 0), played part (1) or buffered part (2) with its spring. */
class SeekBarSpringListener(private val view: ProgressSeekBar, private val kind: Int) : SimpleSpringListener() {
    override fun onSpringUpdate(spring: Spring) {
        val value = spring.currentValue.toFloat()
        when (kind) {
            0 -> view.thumbProgress = value
            1 -> view.progress = value
            2 -> view.bufferedProgress = value
        }
        view.invalidate()
        if (kind != 2) view.updateThumbPosition()
    }
}
