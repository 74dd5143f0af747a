/*
 * Turns media-session commands into calls on the older player service. Play, pause and skip then
 * set the service's state, redraw its notification and notify its listeners, in that order.
 */
package unnamed

import android.support.v4.media.session.MediaSessionCompat
import ua.solmemex.vkx.service.MediaPlaybackService

/** The older player service's transport controls (media buttons, notification, receivers). */
class MediaSessionCallback(private val service: MediaPlaybackService) : MediaSessionCompat.Callback() {
    override fun onPlay() {
        service.startPlayback()
        changeState(PlaybackState.PLAYING)
    }

    override fun onPause() {
        service.pausePlayback()
        changeState(PlaybackState.PAUSED)
    }

    override fun onSkipToNext() {
        service.playNextTrack()
        service.updateMediaSessionState()
        // After a skip the state is always PLAYING, even if playback was paused before.
        changeState(PlaybackState.PLAYING)
    }

    override fun onStop() {
        service.stopPlayer()
        // Stop halts the player and then ends the service. It does not go through changeState, so
        // the state, notification and listeners are not updated here.
        service.stopSelf()
    }

    private fun changeState(state: PlaybackState) {
        service.setPlaybackState(state)
        service.updatePlaybackNotification(state)
        service.notifyPlaybackListeners()
    }
}
