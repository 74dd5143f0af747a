package unnamed

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import ua.solmemex.vkxreborn.ui.SmoothProgressBar

/** Moves a SmoothProgressBar's played (kind 0) or buffered (kind 1) part with its spring. */
class ProgressBarSpringListener(private val view: SmoothProgressBar, private val kind: Int) : SimpleSpringListener() {
    override fun onSpringUpdate(spring: Spring) {
        when (kind) {
            0 -> view.progress = spring.currentValue.toFloat()
            1 -> view.bufferedProgress = spring.currentValue.toFloat()
        }
        view.invalidate()
    }
}
