/*
 * On each broadcast delivered to it, pauses playback in the given service through the service's
 * transport controls.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ua.solmemex.vkx.service.MediaPlaybackService

/** Headphones unplugged: the older player service pauses. */
class BecomingNoisyReceiver(private val service: MediaPlaybackService) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        service.getTransportControls().pause()
    }
}
