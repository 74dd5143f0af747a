/*
 * Asks whichever now-playing controls fragment it was given to refresh its cover pager.
 */
package unnamed

import androidx.fragment.app.Fragment
import ua.solmemex.vkxreborn.nowplaying.classic.fragments.ClassicNPControlsFragment
import ua.solmemex.vkxreborn.nowplaying.modern.ModernNPControls

/** Brings a now-playing page's cover pager to the current track. */
class ScrollRunnable(private val fragment: Fragment) : Runnable {
    override fun run() {
        // Any other fragment type is left alone.
        when (fragment) {
            is ModernNPControls -> fragment.updateArtwork()
            is ClassicNPControlsFragment -> fragment.updateArtwork()
        }
    }
}

/**
 * Another name for the same class.
 */
typealias RefreshCoversTask = ScrollRunnable
