package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** What the settings screens read about the player: its state and the track it has. */
class PlaybackController {
    /** A track is loaded and playing, paused or about to play. */
    val isPlaying: Boolean
        get() = playbackState.let { it == PlaybackState.PLAYING || it == PlaybackState.PAUSED || it == PlaybackState.BUFFERING }

    val playbackState: PlaybackState
        get() = PlaybackHub.service?.playbackState ?: PlaybackState.IDLE

    fun currentTrack(): NowPlayingTrack? = PlaybackHub.currentTrack?.let { NowPlayingTrack(it) }

    val session = Session()

    class Session {
        val settings = Settings()
    }

    class Settings {
        /** The title of the list the queue was started from. */
        val libraryName: String
            get() = PlaybackHub.service?.queueInfo?.title?.toString() ?: ""
    }
}

/** A track that can be in the user's library. */
interface LikeableTrack {
    val isLiked: Boolean
}

/** The current track as the notification shows it; it is liked when it is the user's own. */
class NowPlayingTrack(track: AudioTrack) : LikeableTrack {
    val title: String = track.title
    val album: String? = track.album?.title
    val artist: String = track.artist
    val coverUrl: String? = track.album?.photo?.url
    override val isLiked: Boolean = track.ownerId == TrackType.own.ownerId()
}
