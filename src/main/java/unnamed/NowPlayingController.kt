package unnamed

import android.view.View
import androidx.fragment.app.FragmentManager
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.nowplaying.classic.fragments.ClassicNPControlsFragment
import ua.solmemex.vkxreborn.nowplaying.classic.fragments.ClassicNPQueueFragment
import ua.solmemex.vkxreborn.nowplaying.modern.ModernNPControls

/**
 * Builds the now-playing screen inside ModernNowPlayingFragment: its layout, and the pages put
 * into it (the controls and the queue) through the fragment's child [FragmentManager].
 */
abstract class NowPlayingController : NowPlayingCallbacks {
    @JvmField
    var coreView: View? = null

    abstract fun getLayoutId(): Int

    abstract fun attach(host: FragmentManager, view: View)

    /** Keeps [verticalPadding] clear at the top and [controlsPadding] below the controls. */
    open fun applyInsets(controlsPadding: Int, verticalPadding: Int) {
        coreView?.setPadding(0, verticalPadding, 0, controlsPadding)
    }

    /** The pages bring themselves up to date when they register with PlaybackHub. */
    open fun start() {}
}

/** The modern controls, the queue below them hidden until the queue button shows it. */
class ModernNowPlayingController : NowPlayingController() {
    override fun getLayoutId() = R.layout.np_modern_host

    override fun attach(host: FragmentManager, view: View) {
        host.beginTransaction()
            .replace(R.id.np_controls, ModernNPControls())
            .replace(R.id.np_queue, ClassicNPQueueFragment())
            .commit()
    }

    /** The modern page keeps its own spaces for the bars (Dimens). */
    override fun applyInsets(controlsPadding: Int, verticalPadding: Int) {}
}

/** The classic controls with the queue under them, in one scrolling page. */
class LegacyNowPlayingController : NowPlayingController() {
    override fun getLayoutId() = R.layout.np_legacy_host

    override fun attach(host: FragmentManager, view: View) {
        host.beginTransaction()
            .replace(R.id.np_controls, ClassicNPControlsFragment())
            .replace(R.id.np_queue, ClassicNPQueueFragment())
            .commit()
    }
}
