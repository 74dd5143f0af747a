/*
 * Plays a queue of tracks one at a time, building a fresh MediaPlayer for each track in playAt,
 * preparing it asynchronously and starting it in onPrepared when asked; onCompletion then moves on
 * to the next track. Every state change goes through setState, which republishes the media
 * session, tells the PlaybackHub listeners, restarts the progress tick, rebuilds the notification
 * and saves the queue. Controls arrive by three paths that all end in pause, resume, next,
 * previous and stop: the media session callbacks, the service intents built by loadAd, and direct
 * calls on the instance published to PlaybackHub. The flags prepared, startWhenPrepared and
 * seekOnPrepared carry requests across the gap between prepareAsync and onPrepared. onCreate has
 * to run before any other method, because session, audioManager and notifier are only set there.
 */
package ua.solmemex.vkx.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.AudioEffect
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.io.File
import ua.solmemex.vkapi2.methods.audio.library.AudioAdd
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.playback.util.QueueSaveHolder
import unnamed.ApiSession
import unnamed.AudioDeleteRequest
import unnamed.EqualizerManager
import unnamed.EqualizerMode
import unnamed.EqualizerSettings
import unnamed.PlaybackCallbacks
import unnamed.PlaybackEvent
import unnamed.PlaybackHub
import unnamed.PlaybackState
import unnamed.PlayerController
import unnamed.QueueEvent
import unnamed.TrackInfo
import unnamed.TrackSource

/**
 * The player: plays a queue of tracks from their URLs through MediaPlayer, holds audio focus and
 * the media session, posts the notification (ModernMediaPlaybackServiceNotifier) and tells
 * PlaybackHub's listeners what changes.
 */
class ModernMediaPlaybackService : Service(), AudioManager.OnAudioFocusChangeListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /** The current state. */
    @JvmField
    var playbackState: PlaybackState = PlaybackState.IDLE

    /** The current track. */
    @JvmField
    var currentTrack: AudioTrack? = null

    /** Posts the notification and the progress ticks on the main thread. */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Where the queue came from. */
    @JvmField
    var queueInfo: TrackInfo? = null

    /**
     * The playing order. play clears and refills this list instead of replacing it, so the
     * instance handed to PlaybackHub stays the same.
     */
    @JvmField
    val queue = ArrayList<AudioTrack>()

    /**
     * Index of currentTrack in queue. It is -1 until the first playAt and is only changed by
     * playAt.
     */
    @JvmField
    var index = -1

    private lateinit var session: MediaSessionCompat
    private lateinit var audioManager: AudioManager
    private lateinit var notifier: ModernMediaPlaybackServiceNotifier
    /**
     * A new instance is made for each track. Callbacks from an older instance are dropped by the
     * identity checks in onPrepared, onCompletion and onError.
     */
    private var player: MediaPlayer? = null
    /**
     * True from onPrepared until the next playAt, onError or stop. While it is false, seeks are
     * dropped and the position reads as 0.
     */
    private var prepared = false
    /**
     * Whether onPrepared starts playback. A pause or resume that arrives during buffering only
     * flips this flag.
     */
    private var startWhenPrepared = true
    /**
     * Set only by a transient focus loss, so that regaining focus resumes only what the focus loss
     * paused and not what the user paused.
     */
    private var pausedByFocus = false
    /**
     * Position in ms that the next onPrepared seeks to. It is then reset; 0 means no seek.
     */
    private var seekOnPrepared = 0L

    /**
     * Registered in onCreate for ACTION_DISMISSED, the broadcast the notifier sets as its delete
     * intent. A swipe while PLAYING is ignored.
     */
    private val dismissReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Swiping the notification away while paused ends the player.
            if (playbackState != PlaybackState.PLAYING) stop()
        }
    }

    /**
     * Reports the position to listeners every 500 ms and reposts itself only while PLAYING.
     * setState removes any pending tick before posting a new one, so at most one chain is pending.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            val mp = player ?: return
            if (playbackState == PlaybackState.PLAYING) {
                listeners { it.onProgress(currentPosition(), mp.duration.toLong()) }
                handler.postDelayed(this, 500)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On API 26 and later, the "player" channel has to exist before the notifier builds on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("player", "Сейчас играет", NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            manager.createNotificationChannel(channel)
        }
        notifier = ModernMediaPlaybackServiceNotifier(this, manager, NotificationManagerCompat.from(this))
        session = MediaSessionCompat(this, "VKXPlayer")
        session.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() = resume()
            override fun onPause() = pause()
            override fun onSkipToNext() = next()
            override fun onSkipToPrevious() = previous()
            override fun onStop() = stop()
            override fun onSeekTo(pos: Long) = seekTo(pos.toInt())
        })
        // The session callbacks above route the system's media buttons to the same methods as the
        // notification intents.
        session.isActive = true
        // Not exported, so only broadcasts from inside the app reach the dismiss receiver.
        ContextCompat.registerReceiver(this, dismissReceiver, IntentFilter(ACTION_DISMISSED), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Publishes this instance and its session, which lets other code call the player directly.
        PlaybackHub.service = this
        PlaybackHub.session = session
        PlayerController.attach(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // These intents come from loadAd's PendingIntents. ADD and REMOVE act on whatever track is
        // current when the intent is delivered.
        when (intent?.action) {
            ACTION_PLAY -> resume()
            ACTION_PAUSE -> pause()
            ACTION_NEXT -> next()
            ACTION_PREVIOUS -> previous()
            ACTION_STOP -> stop()
            ACTION_ADD -> currentTrack?.let { addToLibrary(it) }
            ACTION_REMOVE -> currentTrack?.let { removeFromLibrary(it) }
        }
        // With START_NOT_STICKY, the system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        // The queue is saved before the player is released, because saveQueue reads the position
        // from the player.
        if (player != null) saveQueue()
        EqualizerManager.release()
        player?.release()
        player = null
        audioManager.abandonAudioFocus(this)
        unregisterReceiver(dismissReceiver)
        session.release()
        // The hub is cleared only if it still points at this instance and not at a newer one.
        if (PlaybackHub.service === this) {
            PlaybackHub.service = null
            PlaybackHub.session = null
        }
    }

    /** Plays [tracks] from [position]; with [start] false the track is made ready but stays paused. */
    fun play(tracks: List<AudioTrack>, position: Int, start: Boolean, source: TrackInfo) {
        // Listeners hear of the new queue before playAt reports the track change.
        queue.clear()
        queue.addAll(tracks)
        queueInfo = source
        PlaybackHub.queue = queue
        listeners {
            it.onQueueChanged(queue, source)
            it.onQueueEvent(QueueEvent.REPLACED)
        }
        playAt(position, start)
    }

    fun pause() {
        val mp = player ?: return
        // During preparation only the request is recorded; onPrepared will then leave the track
        // PAUSED.
        if (!prepared) {
            startWhenPrepared = false
            return
        }
        if (playbackState != PlaybackState.PLAYING) return
        mp.pause()
        setState(PlaybackState.PAUSED)
    }

    fun resume() {
        val mp = player ?: return
        if (!prepared) {
            startWhenPrepared = true
            return
        }
        // Playback never starts without audio focus. A refused request leaves the state unchanged.
        if (playbackState == PlaybackState.PLAYING || !requestFocus()) return
        mp.start()
        setState(PlaybackState.PLAYING)
    }

    /** The next track, after the last one the first; in a podcast, 15 seconds forward instead. */
    fun next() {
        if (queue.isEmpty()) return
        // For example, at 40000 ms into a podcast, next seeks to 55000 ms.
        if (currentTrack?.isPodcast == true) {
            seekTo(currentPosition().toInt() + PODCAST_SEEK_MS)
            return
        }
        // Wraps around: at index 4 of a 5-track queue, next plays index 0.
        playAt(if (index >= queue.size - 1) 0 else index + 1, true)
    }

    /** The previous track, before the first one the last; in a podcast, 15 seconds back instead. */
    fun previous() {
        if (queue.isEmpty()) return
        if (currentTrack?.isPodcast == true) {
            // maxOf keeps the position from going negative: at 10000 ms, previous seeks to 0
            // rather than -5000.
            seekTo(maxOf(0, currentPosition().toInt() - PODCAST_SEEK_MS))
            return
        }
        // At index 0, previous wraps to the last track.
        playAt(if (index <= 0) queue.size - 1 else index - 1, true)
    }

    /** The player's audio session, null before it has one. */
    fun audioSessionId(): Int? = player?.audioSessionId

    fun seekTo(position: Int) {
        val mp = player ?: return
        // A seek before preparation is dropped; seekWhenReady is the way to queue one up.
        if (!prepared) return
        mp.seekTo(position)
        // The session's playback state carries the position, so it is published again after the
        // seek.
        publishSession()
    }

    /** Puts [track] right after the current one; with an empty queue it plays it. */
    fun playNext(track: AudioTrack) {
        if (queue.isEmpty()) {
            play(listOf(track), 0, true, TrackInfo(TrackSource.GLOBAL, null, null, 0))
            return
        }
        // With index 2, the track goes into slot 3 and plays next. index does not change because
        // the insert is behind it.
        queue.add(index + 1, track)
        listeners { it.onQueueEvent(QueueEvent.INSERTED) }
    }

    /** Stops playing, drops the notification and ends the service. */
    fun stop() {
        // The system effect session is closed while the player still holds its audio session id.
        player?.let { systemEqualizer(it, false) }
        EqualizerManager.release()
        player?.release()
        player = null
        prepared = false
        audioManager.abandonAudioFocus(this)
        // setState(IDLE) neither rebuilds the notification nor saves the queue. The notification
        // is then removed by the two lines below.
        setState(PlaybackState.IDLE)
        stopForeground(true)
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        PlaybackHub.currentTrack = null
        listeners { it.onStopped() }
        stopSelf()
    }

    /** Starts the track being made ready at [position] ms instead of its start. */
    fun seekWhenReady(position: Long) {
        // If the player is ready, this seeks now; otherwise onPrepared applies the position once.
        if (prepared) seekTo(position.toInt()) else seekOnPrepared = position
    }

    /** Writes the queue, the current index and position to QueueSaveHolder's file. */
    fun saveQueue() {
        // Nothing is written when there is no current track.
        val track = currentTrack ?: return
        val container = QueueSaveHolder.SavedQueueContainer(
            QueueSaveHolder.SavedQueuePreviewInfo(
                track.title, track.artist, queueInfo?.title?.toString() ?: "", track.isPodcast, null
            ),
            QueueSaveHolder.SavedQueueInfo(currentPosition(), track.duration, index),
            (queueInfo?.source ?: TrackSource.GLOBAL).name,
            queue.map { it.stringIdLite }
        )
        // The file is overwritten each time. This runs on each PLAYING or PAUSED state and in
        // onDestroy.
        File(QueueSaveHolder.filesDir, QUEUE_FILE).writeText(QueueSaveHolder.savedQueueAdapter.toJson(container))
    }

    /** Plays the track at [position] of the queue (a cover swiped to in the now-playing screen). */
    fun skipTo(position: Int) = playAt(position, true)

    /**
     * Same value as currentPosition(), exposed as a property.
     */
    val positionMs: Long
        get() = currentPosition()

    /** Position in the current track, in ms. */
    fun currentPosition(): Long {
        val mp = player ?: return 0L
        // Before preparation the position reads as 0 instead of being read from the player.
        return if (prepared) mp.currentPosition.toLong() else 0L
    }

    private fun playAt(position: Int, start: Boolean) {
        // A position out of range does nothing, and on an empty queue every position is out of
        // range.
        if (position < 0 || position >= queue.size) return
        val previous = currentTrack
        val previousIndex = index
        // Listeners learn of the new track before it buffers. The previous track and index let
        // them update both the old and the new entries.
        index = position
        currentTrack = queue[position]
        PlaybackHub.currentTrack = currentTrack
        listeners {
            it.onTrackChanged(previous, currentTrack)
            it.onPositionsChanged(previousIndex, index)
        }
        // The old player's effect session is closed and the player released before the new one is
        // made.
        player?.let { systemEqualizer(it, false) }
        player?.release()
        prepared = false
        startWhenPrepared = start
        val mp = MediaPlayer()
        player = mp
        mp.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        mp.setOnPreparedListener(this)
        mp.setOnCompletionListener(this)
        mp.setOnErrorListener(this)
        // Effects are attached to the new player's audio session before preparation starts.
        systemEqualizer(mp, true)
        EqualizerManager.attach(mp.audioSessionId)
        setState(PlaybackState.BUFFERING)
        // A failure in setDataSource or prepareAsync goes through onError, so the state ends up as
        // ERROR instead of staying BUFFERING.
        try {
            mp.setDataSource(currentTrack!!.url)
            mp.prepareAsync()
        } catch (e: Exception) {
            onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    override fun onPrepared(mp: MediaPlayer) {
        // Ignores a player that playAt has already replaced.
        if (mp !== player) return
        prepared = true
        if (seekOnPrepared > 0) mp.seekTo(seekOnPrepared.toInt())
        seekOnPrepared = 0
        listeners { it.onEvent(PlaybackEvent.PREPARED) }
        // If focus is refused, the track ends up PAUSED even though it was asked to start.
        if (startWhenPrepared && requestFocus()) {
            mp.start()
            setState(PlaybackState.PLAYING)
        } else {
            setState(PlaybackState.PAUSED)
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        // Completion is ignored for a replaced player or one that was never prepared.
        if (mp !== player || !prepared) return
        listeners { it.onEvent(PlaybackEvent.COMPLETED) }
        // A queue of 1 at index 0 pauses; a queue of 3 at index 2 wraps to index 0 and keeps
        // playing.
        if (currentTrack?.isPodcast == true || queue.size == 1 && index == 0) {
            // A podcast episode or a single track is not played again from the start.
            setState(PlaybackState.PAUSED)
        } else {
            playAt(if (index >= queue.size - 1) 0 else index + 1, true)
        }
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (mp !== player) return true
        prepared = false
        setState(PlaybackState.ERROR)
        listeners { it.onEvent(PlaybackEvent.ERROR) }
        // Returning true tells MediaPlayer the error is handled, so it does not go on to call
        // onCompletion.
        return true
    }

    override fun onAudioFocusChange(focusChange: Int) {
        val mp = player ?: return
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> pause()
            // The flag is set only if the track was actually playing, so a track the user paused
            // is not resumed later.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (playbackState == PlaybackState.PLAYING) {
                pause()
                pausedByFocus = true
            }
            // Ducking lowers the volume to 10% instead of pausing.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (prepared) mp.setVolume(0.1f, 0.1f)
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Full volume comes back first; playback resumes only if the transient loss had
                // paused it.
                if (prepared) mp.setVolume(1f, 1f)
                if (pausedByFocus) {
                    pausedByFocus = false
                    resume()
                }
            }
        }
    }

    /** In the system equalizer mode, opens (or closes) the system's effect session on [mp]'s audio. */
    private fun systemEqualizer(mp: MediaPlayer, open: Boolean) {
        // Does nothing unless the equalizer mode is SYSTEM.
        if (EqualizerSettings.getMode() != EqualizerMode.SYSTEM) return
        val action = if (open) AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION else AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION
        sendBroadcast(
            Intent(action)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, mp.audioSessionId)
                .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName)
                .putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
        )
    }

    /**
     * Asks for lasting focus on the music stream. Only AUDIOFOCUS_REQUEST_GRANTED counts as
     * success.
     */
    private fun requestFocus(): Boolean =
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    private fun setState(state: PlaybackState) {
        playbackState = state
        publishSession()
        listeners { it.onStateChanged(state) }
        // The tick is removed on every state change and reposted only for PLAYING, which stops
        // progress reports when paused.
        handler.removeCallbacks(progressTick)
        if (state == PlaybackState.PLAYING) handler.post(progressTick)
        // IDLE does not rebuild the notification, which would otherwise be posted again after stop
        // removes it.
        if (state != PlaybackState.IDLE) notifier.run()
        if (state == PlaybackState.PLAYING || state == PlaybackState.PAUSED) saveQueue()
    }

    /** Called by the notification's poster: in the foreground while playing, else a plain notification. */
    fun postNotification(notification: android.app.Notification) {
        // BUFFERING also keeps the service in the foreground, so it stays there while the next
        // track loads.
        if (playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.BUFFERING) {
            startForeground(NOTIFICATION_ID, notification)
        } else {
            // With false, the notification stays up when the service leaves the foreground, and it
            // is then reposted as a plain notification.
            stopForeground(false)
            notifier.compatManager.notify(NOTIFICATION_ID, notification)
        }
    }

    private fun publishSession() {
        // Nothing is published when there is no current track.
        val track = currentTrack ?: return
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, track.stringIdLite)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.artist)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, track.duration * 1000L)
        track.album?.title?.let { metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it) }
        session.setMetadata(metadata.build())
        val state = when (playbackState) {
            PlaybackState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
            PlaybackState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
            PlaybackState.BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            PlaybackState.ERROR -> PlaybackStateCompat.STATE_ERROR
            // IDLE maps to STATE_STOPPED; every PlaybackState has a case here.
            PlaybackState.IDLE -> PlaybackStateCompat.STATE_STOPPED
        }
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, currentPosition(), 1f)
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_SEEK_TO
                )
                .setActiveQueueItemId(index.toLong())
                .build()
        )
    }

    private fun addToLibrary(track: AudioTrack) {
        // Runs asynchronously. Once the track has the new id and the user as owner, the notifier
        // is rerun so its library action reflects the change.
        AudioAdd(track).execute(null) { added ->
            // The library holds the user's own copy: the current track becomes it.
            track.id = added.response
            track.ownerId = ApiSession.instance.userId()
            notifier.run()
        }
    }

    private fun removeFromLibrary(track: AudioTrack) {
        // Only the notification is refreshed after the delete; the track's fields stay as they
        // are.
        AudioDeleteRequest(track).execute(null) { notifier.run() }
    }

    private inline fun listeners(action: (PlaybackCallbacks) -> Unit) {
        // Iterates over a copy, so a listener that registers or unregisters during a callback does
        // not disturb the loop.
        ArrayList(PlaybackHub.listeners).forEach(action)
    }

    companion object {
        const val NOTIFICATION_ID = 1001
        const val QUEUE_FILE = "OrbitQueueSave.dat"
        const val PODCAST_SEEK_MS = 15000
        const val ACTION_DISMISSED = "ua.solmemex.vkx.action.PLAYER_DISMISSED"
        const val ACTION_PLAY = "ua.solmemex.vkx.action.PLAY"
        const val ACTION_PAUSE = "ua.solmemex.vkx.action.PAUSE"
        const val ACTION_NEXT = "ua.solmemex.vkx.action.NEXT"
        const val ACTION_PREVIOUS = "ua.solmemex.vkx.action.PREVIOUS"
        const val ACTION_STOP = "ua.solmemex.vkx.action.STOP"
        const val ACTION_ADD = "ua.solmemex.vkx.action.ADD_TO_LIBRARY"
        const val ACTION_REMOVE = "ua.solmemex.vkx.action.REMOVE_FROM_LIBRARY"

        /** The notification's action intents: 0 play, 1 pause, 2 next, 3 previous, 4 stop, 7 add to and 8 remove from library. */
        @JvmStatic
        fun loadAd(code: Int): PendingIntent? {
            val action = when (code) {
                0 -> ACTION_PLAY
                1 -> ACTION_PAUSE
                2 -> ACTION_NEXT
                3 -> ACTION_PREVIOUS
                4 -> ACTION_STOP
                7 -> ACTION_ADD
                8 -> ACTION_REMOVE
                else -> return null
            }
            val context = VKXApplication.instance
            val intent = Intent(context, ModernMediaPlaybackService::class.java).setAction(action)
            // The intents are immutable and target this service, where onStartCommand dispatches
            // on the action.
            return PendingIntent.getService(context, code, intent, PendingIntent.FLAG_IMMUTABLE)
        }

        /** The media session of [service]. */
        @JvmStatic
        fun sessionOf(service: ModernMediaPlaybackService): MediaSessionCompat = service.session
    }
}
