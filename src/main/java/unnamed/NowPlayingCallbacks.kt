package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/**
 * The now-playing pages' side of the player's events. Each page names the events its own way, so
 * every method has a default, and the player's calls ([PlaybackCallbacks]) are handed on to them.
 */
interface NowPlayingCallbacks : PlaybackCallbacks {
    fun trackChanged(track: AudioTrack?, prevTrack: AudioTrack?) {}
    fun positionChanged(position: Long, bufferedPosition: Long) {}
    fun stateChanged(newState: PlaybackState) {}
    fun playbackReturned(value: Int) {}
    fun seekFinished(value: Int) {}
    fun updateHeader() {}
    fun queueUpdated(queue: List<AudioTrack?>?, info: TrackInfo?) {}
    fun setPlaybackState(state: QueueEvent) {}
    fun playerStateChanged(eventCode: PlaybackEvent) {}
    fun onProgressChanged(progress: Int, duration: Int) {}

    fun onPlaybackStateChanged(state: PlaybackState) {}
    fun onQueueUpdated(queue: List<AudioTrack>, info: TrackInfo) {}
    fun onRepeatChanged(type: Int) {}
    fun onPlaybackEvent(event: PlaybackEvent) {}
    fun onTimeUpdate(position: Long, duration: Long) {}
    fun onPlaybackReset() {}
    fun setPlaybackListener(listener: PlaybackListener?) {}
    fun setControlsListener(listener: PlaybackControlsListener?) {}
    fun setAccentColor(color: Int) {}
    fun setColors(dark: Int, light: Int) {}
    fun refresh() {}

    override fun onStateChanged(state: PlaybackState) {
        stateChanged(state)
        onPlaybackStateChanged(state)
    }

    override fun onPositionsChanged(position: Int, track: Int) {}

    override fun onQueueChanged(insertPosition: List<AudioTrack>, info: TrackInfo) {
        queueUpdated(insertPosition, info)
        onQueueUpdated(insertPosition, info)
    }

    override fun onStopped() = onPlaybackReset()

    override fun onProgress(position: Long, duration: Long) {
        positionChanged(position, duration)
        onTimeUpdate(position, duration)
    }

    override fun onQueueEvent(event: QueueEvent) = setPlaybackState(event)

    override fun onTrackChanged(previous: AudioTrack?, new: AudioTrack?) = trackChanged(new, previous)

    override fun onEvent(clear: PlaybackEvent) {
        playerStateChanged(clear)
        onPlaybackEvent(clear)
    }
}
