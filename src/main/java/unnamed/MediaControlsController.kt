/*
 * Wires the now-playing buttons to whatever player service PlaybackHub holds at the moment of a
 * tap, and keeps the play icon and its colours in step with the player. setup must run after the
 * root view exists. It attaches the click handlers and, when the layout has a volume bar, ties
 * that bar to the system music stream. setTrack and onPlaybackStateChanged only redraw the play
 * icon. The queue, event, progress and listener methods do nothing here.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R

/**
 * The buttons of the now-playing screen: play/pause, next, previous, and (classic) the volume bar
 * with its two steps; they act on the running player.
 */
class MediaControlsController(@JvmField val context: Context, @JvmField val root: View) {
    fun setup() {
        root.findViewById<View>(R.id.player_play).setOnClickListener {
            // With no service held, a tap does nothing.
            val service = PlaybackHub.service ?: return@setOnClickListener
            // Buffering counts as playing, so a tap while a track is loading pauses it.
            if (service.playbackState == PlaybackState.PLAYING || service.playbackState == PlaybackState.BUFFERING) service.pause() else service.resume()
        }
        root.findViewById<View>(R.id.player_next).setOnClickListener { PlaybackHub.service?.next() }
        root.findViewById<View>(R.id.player_back).setOnClickListener { PlaybackHub.service?.previous() }
        // A layout without player_volume ends setup here, so the two volume step buttons are not
        // wired either.
        val volume = root.findViewById<SeekBar>(R.id.player_volume) ?: return
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The bar spans the stream's own steps, so one bar step is one volume step. On a device
        // with 15 steps, the bar runs from 0 to 15.
        volume.max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        volume.progress = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags change the volume. The step buttons set progress from code, which
                // calls this with fromUser false, and that call is ignored.
                if (fromUser) audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            }
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        root.findViewById<View>(R.id.player_volume_lower).setOnClickListener {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0)
            // The volume is read back after the step instead of being counted up or down, since at
            // 0 or at the maximum the system leaves it where it is.
            volume.progress = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
        root.findViewById<View>(R.id.player_volume_higher).setOnClickListener {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0)
            volume.progress = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
    }

    /** A new track: the play button shows the player's state. */
    fun setTrack(track: AudioTrack) {
        // The track is not shown. With no service the state is IDLE, which counts as not playing,
        // so the icon shows play.
        onPlaybackStateChanged(PlaybackHub.service?.playbackState ?: PlaybackState.IDLE)
    }

    fun updateTrack(track: AudioTrack) = setTrack(track)

    /** Pause while playing or loading, else play. */
    fun onPlaybackStateChanged(state: PlaybackState) {
        val playing = state == PlaybackState.PLAYING || state == PlaybackState.BUFFERING
        root.findViewById<ImageView>(R.id.player_play).setImageResource(if (playing) R.drawable.exo_controls_pause else R.drawable.exo_controls_play)
    }

    fun onQueueEvent(event: QueueEvent) {}

    fun onPlayerStateChanged(event: PlaybackEvent) {}

    fun onProgress(progress: Int, duration: Int) {}

    fun setAccentColor(color: Int) {
        // Tints the button's background, the disc behind the icon.
        root.findViewById<View>(R.id.player_play).backgroundTintList = ColorStateList.valueOf(color)
    }

    /** The play button: [dark] for its icon on a [light] disc. */
    fun setColors(dark: Int, light: Int) {
        // The colour filter tints only the icon, and setAccentColor tints the disc.
        root.findViewById<ImageView>(R.id.player_play).setColorFilter(dark)
        setAccentColor(light)
    }

    fun setPlaybackListener(listener: PlaybackListener?) {}

    fun setControlsListener(listener: PlaybackControlsListener?) {}
}
