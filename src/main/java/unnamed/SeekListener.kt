package unnamed

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.nowplaying.classic.fragments.ClassicNPControlsFragment
import ua.solmemex.vkxreborn.nowplaying.modern.ModernNPControls

/**
 * The now-playing seek bar (in seconds): while dragged the page stops moving it and the elapsed
 * time follows the finger; on release the player seeks there.
 */
open class SeekListener(@JvmField val view: View, @JvmField val fragment: Fragment) : SeekBar.OnSeekBarChangeListener {
    @JvmField
    val screen = PlayerScreen(view)

    private fun setSeeking(seeking: Boolean) {
        screen.seeking = seeking
        when (fragment) {
            is ModernNPControls -> fragment.userSeeking = seeking
            is ClassicNPControlsFragment -> fragment.userSeeking = seeking
        }
    }

    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) screen.findCachedView<TextView>(screen.positionViewId).text = TimeFormatter.format(progress)
    }

    override fun onStartTrackingTouch(bar: SeekBar) = setSeeking(true)

    override fun onStopTrackingTouch(bar: SeekBar) {
        setSeeking(false)
        PlayerController.seekTo(bar.progress * 1000L)
    }
}

class PlayerSeekListener(view: View, fragment: Fragment) : SeekListener(view, fragment)

/** The views of a now-playing page that a seek bar updates, and whether the user is seeking. */
class PlayerScreen(private val root: View) {
    @JvmField
    var seeking = false

    @JvmField
    val positionViewId = R.id.player_current

    fun <T : View> findCachedView(id: Int): T = root.findViewById(id)
}
