/*
 * Plays a stored queue of audio tracks in a started and bound Android service, and shows the
 * current track in a media session, a media-style notification and a set of registered
 * PlaybackListener objects. onStartCommand reads the queue and index from QueueStorage and
 * requests audio focus. On the first start it also builds the media session and prepares the
 * player, and on every start it maps the intent's action string to the session's transport
 * controls. The notification's buttons are PendingIntents that start this same service with those
 * action strings, so each button press comes back through onStartCommand. preparePlayer builds a
 * player that starts itself in onPrepared, playNextTrack advances the saved index and builds a new
 * player, and a finished or failed track goes to the session's skipToNext. Several fields are
 * lateinit and set only along this path, so teardown and early callers check isInitialized first.
 */
package ua.solmemex.vkx.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.session.MediaSessionManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

import java.io.IOException

import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication

import unnamed.AlbumArtFetcher
import unnamed.AlbumArtTask
import unnamed.AppSettings
import unnamed.ArtworkProcessor
import unnamed.BackgroundTasks
import unnamed.BecomingNoisyReceiver
import unnamed.CallStateListener
import unnamed.Logger
import androidx.media.session.MediaButtonReceiver
import androidx.media.app.NotificationCompat.MediaStyle
import unnamed.MediaSessionCallback
import unnamed.NextTrackReceiver
import unnamed.NotificationHelper
import unnamed.PlaybackListener
import unnamed.PlaybackState
import unnamed.QueueStorage
import ua.solmemex.vkapi2.objects.music.AudioTrack
import unnamed.TrackDownloader
import unnamed.TrackUtils

/**
 * The service is itself every MediaPlayer listener and the audio focus listener, so each player
 * built by preparePlayer reports back to this one instance.
 */
class MediaPlaybackService : Service(),
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {

    /**
     * Each preparePlayer call replaces it, and playNextTrack releases the old player first. It
     * stays unset until the first call, and reading it before then throws.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Playback position in milliseconds. pausePlayback writes it, and startPlayback seeks to it
     * before starting again.
     */
    private var savedPosition: Int = 0
    private lateinit var audioManager: AudioManager
    private var audioFocused = false
    /**
     * True only while a transient focus loss has paused a playing track. AUDIOFOCUS_GAIN resumes
     * playback only in that case.
     */
    private var pausedForFocus = false
    /**
     * Stays null if registration failed before the listener was assigned. onDestroy unregisters it
     * only when it is set.
     */
    private var phoneStateListener: PhoneStateListener? = null
    private lateinit var telephonyManager: TelephonyManager
    private lateinit var mediaSessionManager: MediaSessionManager
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var transportControls: MediaControllerCompat.TransportControls
    /**
     * Loaded from QueueStorage on each start and read with !! everywhere, so it must be set before
     * preparePlayer or playNextTrack runs.
     */
    private var playlist: ArrayList<AudioTrack>? = null
    private var currentTrack: AudioTrack? = null
    private val binder = LocalBinder()

    private val notificationId = 100
    private val channelId = "nowPlaying"
    /**
     * Position of currentTrack in playlist, or -1 before a queue is read. playNextTrack writes
     * each new value back to QueueStorage.
     */
    private var currentIndex = -1

    /**
     * addListener keeps this list free of duplicates, and listeners are notified in insertion
     * order.
     */
    private val listeners = arrayListOf<PlaybackListener>()
    /**
     * The state that the notification shows and that listeners receive. It is separate from the
     * MediaPlayer's own state and changes only where this class or setPlaybackState assigns it.
     */
    private var playbackState: PlaybackState = PlaybackState.PAUSED

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // A permanent loss clears pausedForFocus so that a later gain does not resume
            // playback. It also publishes PAUSED, which turns the notification's button into play.
            AudioManager.AUDIOFOCUS_LOSS -> {
                if (mediaPlayer.isPlaying) mediaPlayer.pause()
                pausedForFocus = false
                playbackState = PlaybackState.PAUSED
                updatePlaybackNotification(playbackState)
                notifyPlaybackListeners()
            }

            // The flag is set only when a track was actually playing, so a gain that follows a
            // user pause does not start audio. playbackState is left as it was.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                    pausedForFocus = true
                }
            }

            // Restoring full volume undoes any ducking from AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
            // before the method checks whether to resume.
            AudioManager.AUDIOFOCUS_GAIN -> {
                mediaPlayer.setVolume(1.0f, 1.0f)
                if (pausedForFocus) {
                    pausedForFocus = false
                    mediaPlayer.start()
                }
            }

            // Lowers the volume to a tenth and keeps playback running.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (mediaPlayer.isPlaying) mediaPlayer.setVolume(0.1f, 0.1f)
            }
        }
    }

    /**
     * Every bind returns the same LocalBinder instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
    }

    /**
     * The end of a track goes through the session's transport controls, so the session callback
     * decides how to move on.
     */
    override fun onCompletion(mp: MediaPlayer) {
        transportControls.skipToNext()
    }

    override fun onCreate() {
        super.onCreate()
        // A failure to register the call state listener is only logged, so the service still
        // starts without call handling.
        try {
            registerPhoneStateListener()
        } catch (e: Exception) {
            Logger.warn("MediaPlayerService", "An error occurred when registering CSL: ${e.message}")
        }

        // Both receivers are registered here once per service instance and unregistered in
        // onDestroy.
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(becomingNoisyReceiver, filter)

        val nextTrackFilter = IntentFilter("ua.solmemex.vkx.NextTrack")
        registerReceiver(nextTrackReceiver, nextTrackFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player and the session exist only after a first start, so each is stopped and
        // released only when initialized.
        if (::mediaPlayer.isInitialized) {
            stopPlayer()
            mediaPlayer.release()
        }
        if (::mediaSession.isInitialized) {
            mediaSession.isActive = false
            mediaSession.release()
        }

        try {
            // audioManager is assigned in onStartCommand. If the service ends before that, reading
            // the unset lateinit throws, and the catch logs it so teardown can go on.
            audioManager.abandonAudioFocus(this)
        } catch (e: Exception) {
            Logger.error("MediaPlaybackService", "Failed to abadon audioFocus: ${e.message}")
        }
        // Passing LISTEN_NONE stops call state updates for this listener.
        phoneStateListener?.let { telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE) }

        cancelNotification()
        unregisterReceiver(becomingNoisyReceiver)
        unregisterReceiver(nextTrackReceiver)
        QueueStorage(applicationContext).clear()
    }

    /**
     * Only three error codes are logged. Returning false tells MediaPlayer the error was not
     * handled, so it then calls onCompletion, which skips to the next track.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> {
                Log.d("VKX-Service", "Not valid for progressive playback: " + extra);
            }
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                Log.d("VKX-Service", "Server died: " + extra);
            }
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                Log.d("VKX-Service", "Unknown error: " + extra);
            }
        }
        return false
    }

    /**
     * Returning false leaves every info event unhandled.
     */
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false;
    }

    /**
     * The prepareAsync call in preparePlayer finishes here, and the player starts itself, so each
     * preparePlayer call leads to playback without a separate start call.
     */
    override fun onPrepared(player: MediaPlayer) {
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
        }
    }

    override fun onSeekComplete(mp: MediaPlayer) {
    }

    /**
     * Each start re-reads the queue and index from QueueStorage, even while a track is already
     * playing, and then handles the intent's action.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Получить очередь и текущий индекс
        try {
            val queueStorage = QueueStorage(applicationContext)
            playlist = queueStorage.getQueue()
            currentIndex = queueStorage.getIndex()

            // -1 or an index past the end means there is nothing to play. A missing queue throws
            // through playlist!! and is caught below. In both cases the method asks for a stop and
            // returns.
            if (currentIndex == -1 || currentIndex >= playlist!!.size) {
                stopSelf()
                return super.onStartCommand(intent, flags, startId)
            } else {
                currentTrack = playlist!![currentIndex]
            }
        } catch (e: NullPointerException) {
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }

        // Запросить аудиофокус
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Focus is requested for the music stream with the older listener-based call. If the
        // request is denied, the service asks to stop.
        val result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            stopSelf()
        }

        // Инициализировать MediaSession
        if (!::mediaSessionManager.isInitialized) {
            // mediaSessionManager is assigned only in initMediaSession, so this block runs only on
            // the first start. Later starts skip session and player setup and only act on the
            // intent.
            try {
                initMediaSession()
                preparePlayer()
            } catch (e: RemoteException) {
                e.printStackTrace()
                stopSelf()
            }
            // PLAYING is published before prepareAsync completes, so listeners and the
            // notification show playing while the track is still loading.
            playbackState = PlaybackState.PLAYING
            updatePlaybackNotification(playbackState)
            notifyPlaybackListeners()
        }

        if (intent?.action != null) {
            // The strings match those built by createActionIntent, plus the stop and toggle
            // actions, and an unknown action does nothing. Each call goes through the session
            // callback rather than to the player directly.
            when (intent.action) {
                "ua.solmemex.vkx.ACTION_PREVIOUS" -> {transportControls.skipToPrevious()}
                "ua.solmemex.vkx.ACTION_PAUSE" -> {transportControls.pause()}
                "ua.solmemex.vkx.ACTION_PLAY" -> {transportControls.play()}
                "ua.solmemex.vkx.ACTION_NEXT" -> {transportControls.skipToNext()}
                "ua.solmemex.vkx.ACTION_STOP" -> {transportControls.stop()}
                "ua.solmemex.vkx.ACTION_DOWNLOAD" -> {TrackDownloader.download(applicationContext, currentTrack!!, null)}
                "ua.solmemex.vkx.ACTION_TOGGLE_PLAYSTATE" -> {
                    // The toggle decides from the stored playbackState, not from the player, so
                    // any state other than PAUSED leads to a pause.
                    if (playbackState == PlaybackState.PAUSED) {
                        transportControls.play()
                    } else {
                        transportControls.pause()
                    }
                }
            }
        }

        // The result is the Service default, so the service keeps the platform's default restart
        // behaviour.
        return super.onStartCommand(intent, flags, startId)
    }


    /*
    * ДЛЯ ПРОПИСОК
    * */

    fun addListener(listener: PlaybackListener) {
        // A listener added twice is stored once. Each call still replays the current track and
        // state when a track is set, so a new subscriber is in sync at once.
        if (listener !in listeners) {
            listeners.add(listener)
        }
        if (currentTrack != null) {
            listener.onAttached()
            listener.onTrackChanged(this.currentTrack!!)
            listener.onStateChanged(this.playbackState)
        }
    }

    fun removeListener(listener: PlaybackListener) {
        // Removing a listener that is not in the list does nothing.
        if (listener in listeners) {
            listeners.remove(listener)
        }
    }




    /*
    * ВАЖНЫЕ ШТУКИ ДЛЯ ПОДПИСОК
    * */

    fun getTransportControls(): MediaControllerCompat.TransportControls {
        // Throws if called before initMediaSession has run, because the field is lateinit.
        return transportControls
    }

    fun getCurrentTrack(): AudioTrack? {
        return currentTrack
    }

    /**
     * Only assigns the field. The caller must then call updatePlaybackNotification or
     * notifyPlaybackListeners for the change to be seen.
     */
    fun setPlaybackState(state: PlaybackState) {
        playbackState = state
    }

    /**
     * Changes only the reported track. The player keeps playing whatever it was prepared with.
     */
    fun setCurrentTrack(track: AudioTrack?) {
        currentTrack = track
    }




    /*
    * ВАЖНЫЕ ШТУКИ
    * */


    fun registerPhoneStateListener() {
        // Registers for call state changes, and CallStateListener receives this service so it can
        // act on them.
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        phoneStateListener = CallStateListener(this)
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * Rebuilds the notification on every call and posts it under notificationId, so each call
     * replaces the previous one. mediaSession must be initialized first.
     */
    fun updatePlaybackNotification(state: PlaybackState) {
        var android_notification_icon_color = -1

        val play_pause: Int
        val next: Int
        val prev: Int
        val download: Int

        val btnPendingIntent: PendingIntent?

        when (state) {
            // PLAYING shows a pause icon wired to pause (code 1), and PAUSED shows a play icon
            // wired to play (code 0). Any other state shows the pause icon with no intent.
            PlaybackState.PLAYING -> {
                play_pause = R.drawable.exo_controls_pause
                btnPendingIntent = createActionIntent(1)
            }

            PlaybackState.PAUSED -> {
                play_pause = R.drawable.exo_controls_play
                btnPendingIntent = createActionIntent(0)
            }

            else -> {
                play_pause = R.drawable.exo_controls_pause
                btnPendingIntent = null
            }
        }

        next = R.drawable.exo_controls_next
        prev = R.drawable.exo_controls_previous
        download = R.drawable.exo_controls_settings

        val builder = NotificationHelper.createBuilder(this, mediaSession, channelId)

        val style = MediaStyle()
        style.setMediaSession(mediaSession.sessionToken)
        // The indices follow addAction order, so previous, play/pause and next appear in the
        // compact view. The optional download button appears only in the expanded view.
        style.setShowActionsInCompactView(0, 1, 2)
        builder.setStyle(style)

        // This flag is cleared again below when the state is PAUSED.
        builder.setFlag(2, true)
        builder.showWhen = false

        //
        // Создание кнопок
        //
        builder.addAction(
                prev,
                "previous",
                createActionIntent(3)
        )

        builder.addAction(
                play_pause,
                "pause",
                btnPendingIntent
        )

        builder.addAction(
                next,
                "next",
                createActionIntent(2)
        )

        // The download button is added only when the setting is on. It starts the service with
        // ACTION_DOWNLOAD, which downloads currentTrack.
        if (AppSettings.isDownloadButtonEnabled()) {
            builder.addAction(
                    download,
                    "download",
                    createActionIntent(4)
            )
        }

        //
        // Внешний вид уведомления
        //

        builder.color = android_notification_icon_color

        builder.notification.icon = R.drawable.ic_notification


        //
        // Закрепление
        //

        if (state == PlaybackState.PAUSED) {
            builder.setFlag(2, false)
        }

        //
        // Технические вопросики
        //
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this runs on every update
            // before the notification is posted.
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(channelId, "Сейчас играет", NotificationManager.IMPORTANCE_LOW)
            channel.description = "Управление текущем треком"
            channel.setShowBadge(false)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            nm.createNotificationChannel(channel)
        }

        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, builder.build())
    }

    /**
     * Maps 0 to play, 1 to pause, 2 to next, 3 to previous and 4 to download, and each
     * PendingIntent starts this service with the matching action. The same number is used as the
     * request code, and any other number returns null.
     */
    fun createActionIntent(i: Int): PendingIntent? {
        val actionIntent: Intent

        when (i) {
            // PLAY
            0 -> {
                actionIntent = Intent(this, MediaPlaybackService::class.java)
                actionIntent.action = "ua.solmemex.vkx.ACTION_PLAY"
                return PendingIntent.getService(this, i, actionIntent, PendingIntent.FLAG_IMMUTABLE)
            }
            // PAUSE
            1 -> {
                actionIntent = Intent(this, MediaPlaybackService::class.java)
                actionIntent.action = "ua.solmemex.vkx.ACTION_PAUSE"
                return PendingIntent.getService(this, i, actionIntent, PendingIntent.FLAG_IMMUTABLE)
            }
            // NEXT
            2 -> {
                actionIntent = Intent(this, MediaPlaybackService::class.java)
                actionIntent.action = "ua.solmemex.vkx.ACTION_NEXT"
                return PendingIntent.getService(this, i, actionIntent, PendingIntent.FLAG_IMMUTABLE)
            }
            // PREV
            3 -> {
                actionIntent = Intent(this, MediaPlaybackService::class.java)
                actionIntent.action = "ua.solmemex.vkx.ACTION_PREVIOUS"
                return PendingIntent.getService(this, i, actionIntent, PendingIntent.FLAG_IMMUTABLE)
            }
            // DOWNLOAD
            4 -> {
                actionIntent = Intent(this, MediaPlaybackService::class.java)
                actionIntent.action = "ua.solmemex.vkx.ACTION_DOWNLOAD"
                return PendingIntent.getService(this, i, actionIntent, PendingIntent.FLAG_IMMUTABLE)
            }
            else -> return null
        }
    }

    /**
     * Publishes the current track's metadata and a playing state to the session. currentTrack and
     * mediaSession must be set, and initMediaSession calls this before it sets the session
     * callback.
     */
    fun updateMediaSessionState() {
        val albumArtFetcher = AlbumArtFetcher(this)
        val albumArtTask = AlbumArtTask(albumArtFetcher)

        val metaData = MediaMetadataCompat.Builder()
        metaData.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentTrack!!.artist)
        metaData.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentTrack!!.title)

        // The album title is added unless TrackUtils returns the text "null" for it.
        if (TrackUtils.getAlbumTitle(currentTrack!!) != "null")
            metaData.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, TrackUtils.getAlbumTitle(currentTrack!!))

        /*
         * Если обложки нет, ставится стандартная картинка.
         * Иначе обложка загружается в фоне и выставляется ниже.
         * */

        if (TrackUtils.getAlbumArtUrl(currentTrack!!) == "null") {
            // When there is no artwork, a bundled image is used. The display icon gets it
            // unchanged, and the album art gets the processed copy when processing is enabled.
            var mBitmap = BitmapFactory.decodeResource(resources, R.drawable.akureiri)

            metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, mBitmap)

            if (AppSettings.isArtworkProcessingEnabled()) {
                val processor = ArtworkProcessor()
                mBitmap = processor.process(applicationContext, mBitmap)
                if (AppSettings.isArtworkPostProcessingEnabled()) processor.postProcess(mBitmap)
            }

            metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, mBitmap)

        } else {
            try {
                // The artwork task is submitted, and its result is read with get() and cast to
                // Bitmap. Any exception, including a failed cast, is logged and the metadata is
                // published without artwork.
                val bitmap = BackgroundTasks.submit(this, null, albumArtTask).get() as Bitmap

                metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap)

                if (AppSettings.isArtworkProcessingEnabled()) {
                    val processor = ArtworkProcessor()
                    val roundedBitmap = processor.process(applicationContext, bitmap)

                    if (AppSettings.isArtworkPostProcessingEnabled()) {
                        processor.postProcess(roundedBitmap)
                    }

                    metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, roundedBitmap)
                } else {
                    metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                }
            } catch (e: Exception) {
                Logger.error("MediaPlaybackService", "Failed to fetch albumart: ${e.message}")
            }
        }

        mediaSession.setMetadata(metaData.build())

        val actions = arrayListOf<PlaybackStateCompat.CustomAction>()
        val time = SystemClock.elapsedRealtime()

        // The session is told the track plays from position 0 at normal speed, stamped with
        // elapsedRealtime so controllers can project the position. The active queue item id is
        // currentIndex.
        mediaSession.setPlaybackState(
                PlaybackStateCompat.Builder().setState(
                        PlaybackStateCompat.STATE_PLAYING,
                        0L,
                        1.0f,
                        time
                ).setBufferedPosition(0L).setActions(
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_STOP
                ).apply { actions.forEach { addCustomAction(it) } }.setActiveQueueItemId(
                        currentIndex.toLong()
                ).build()
        )
    }

    /**
     * Builds a new MediaPlayer for currentTrack and starts an asynchronous prepare. currentTrack
     * and playlist must be set. The method returns early without preparing when the track has no
     * URL or the data source fails.
     */
    fun preparePlayer() {
        mediaPlayer = MediaPlayer()

        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setOnErrorListener(this)
        mediaPlayer.setOnPreparedListener(this)
        mediaPlayer.setOnBufferingUpdateListener(this)
        mediaPlayer.setOnSeekCompleteListener(this)
        mediaPlayer.setOnInfoListener(this)

        mediaPlayer.reset()

        val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

        mediaPlayer.setAudioAttributes(attributes)

        try {
            // The track URL is rewritten through the application's proxy, and the player reads the
            // rewritten URL.
            val id = VKXApplication.getProxy()
            val fname = currentTrack!!.url
            // A track without a URL is skipped. playNextTrack calls back into this method, so each
            // skip adds one level of recursion. The cycle ends at a track that has a URL, and the
            // service stops when no track has one.
            if (fname == null || fname == "") {
                // For example, with the queue [no URL, no URL, has URL] at index 0, two nested
                // calls move to index 1 and then to 2, and the track at index 2 is prepared.
                if (playlist!!.all { it.url.isNullOrEmpty() }) {
                    stopSelf()
                    return
                }
                // Следующий трек готовит плеер сам
                playNextTrack()
                return
            }

            mediaPlayer.setDataSource(id.getProxyUrl(fname))
        } catch (e: IOException) {
            e.printStackTrace()
            // An IOException from setDataSource stops the service and skips the prepare.
            stopSelf()
            return
        }

        mediaPlayer.prepareAsync()

        // Listeners hear of the new track as soon as loading begins, before onPrepared starts
        // playback.
        listeners.forEach {
            it.onTrackChanged(currentTrack!!)
        }
    }

    /**
     * Runs only once, returning at once when mediaSessionManager is already set. Media button
     * intents go to the androidx MediaButtonReceiver, and transportControls comes from the
     * session's own controller, so its calls reach the MediaSessionCallback set at the end.
     */
    @SuppressLint("ServiceCast")
    fun initMediaSession() {
        if (::mediaSessionManager.isInitialized) return

        val mediaButtonReceiver = ComponentName(applicationContext, MediaButtonReceiver::class.java)
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.component = mediaButtonReceiver

        val mediaPendingIntent = PendingIntent.getBroadcast(applicationContext, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE)

        mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
        mediaSession = MediaSessionCompat(applicationContext, "VKXPlayer",
                mediaButtonReceiver, mediaPendingIntent)

        transportControls = mediaSession.controller.transportControls

        // Активировать сессию и оповестить слушателей активности
        mediaSession.isActive = true

        mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                                 MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

        updateMediaSessionState()

        // The callback is set after the metadata, so transport control calls made before this
        // point have no handler.
        mediaSession.setCallback(MediaSessionCallback(this))
    }

    /**
     * Saves the position only when the player was playing. playbackState and the notification are
     * left to the caller.
     */
    fun pausePlayback() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            savedPosition = mediaPlayer.currentPosition
        }
    }

    /**
     * Does nothing when no player exists yet, and stops the player only if it is playing.
     */
    fun stopPlayer() {
        if (!::mediaPlayer.isInitialized) return
        if (mediaPlayer.isPlaying) mediaPlayer.stop()
    }

    /**
     * With no player, this builds one and publishes PLAYING. With a paused player, it resumes from
     * savedPosition: paused at 42000 ms, it seeks to 42000 and starts. The second branch leaves
     * playbackState unchanged.
     */
    fun startPlayback() {
        if (!::mediaPlayer.isInitialized) {
            preparePlayer()
            updateMediaSessionState()
            playbackState = PlaybackState.PLAYING
            updatePlaybackNotification(playbackState)
            notifyPlaybackListeners()
            mediaPlayer.seekTo(savedPosition)
            mediaPlayer.start()
        } else if (!mediaPlayer.isPlaying) {
            mediaPlayer.seekTo(savedPosition)
            mediaPlayer.start()
        }
    }

    /**
     * Has no members, so a bound client receives only this object.
     */
    inner class LocalBinder : Binder() {
        // Возвращается это
    }

    /**
     * Removes the notification posted under notificationId by updatePlaybackNotification.
     */
    fun cancelNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    /**
     * Sends the current playbackState field rather than a passed value, so callers set the field
     * first.
     */
    fun notifyPlaybackListeners() {
        listeners.forEach {
            it.onStateChanged(playbackState)
        }
    }

    /**
     * Property initializers run when the service object is constructed, before onCreate, so both
     * receivers exist by the time onCreate registers them.
     */
    private val becomingNoisyReceiver = BecomingNoisyReceiver(this)
    private val nextTrackReceiver = NextTrackReceiver(this)

    /**
     * Advances with wrap-around: in a 4-track queue, index 3 becomes 0 and index 1 becomes 2. The
     * new index is saved, the old player is stopped and released, and a new one is prepared that
     * starts itself in onPrepared. mediaPlayer and playlist must be set.
     */
    fun playNextTrack() {
        currentIndex =
                if (currentIndex == playlist!!.size - 1) 0
                else currentIndex + 1

        currentTrack = playlist!![currentIndex]

        QueueStorage(applicationContext).saveIndex(currentIndex)
        stopPlayer()
        mediaPlayer.release()
        preparePlayer()
    }
}
