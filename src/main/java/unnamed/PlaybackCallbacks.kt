package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** What the player tells the screens that listen to it (through [PlaybackHub]). */
interface PlaybackCallbacks {
    fun onStateChanged(state: PlaybackState)
    fun onPositionsChanged(position: Int, track: Int)
    fun onQueueChanged(insertPosition: List<AudioTrack>, info: TrackInfo)
    fun onStopped()
    fun onProgress(position: Long, duration: Long)
    fun onQueueEvent(event: QueueEvent)
    fun onTrackChanged(previous: AudioTrack?, new: AudioTrack?)
    fun onEvent(clear: PlaybackEvent)
}
