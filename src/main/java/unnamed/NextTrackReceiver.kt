package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ua.solmemex.vkx.service.MediaPlaybackService

/** Broadcast "ua.solmemex.vkx.NextTrack": the older player service goes to the next track. */
class NextTrackReceiver(private val service: MediaPlaybackService) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        service.playNextTrack()
    }
}
