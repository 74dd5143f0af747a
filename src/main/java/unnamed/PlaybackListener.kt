package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** Told by the older player service (MediaPlaybackService) about its track and state. */
interface PlaybackListener {
    fun onAttached()
    fun onTrackChanged(track: AudioTrack)
    fun onStateChanged(state: PlaybackState)
}
