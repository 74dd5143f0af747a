/*
 * Drives the modern now-playing screen: it fills the header, media controls, seek bar, time labels
 * and a swipeable artwork pager from PlaybackHub. onCreateView must run first, because it builds
 * both controllers and an empty FullNPCoverAdapter. onViewCreated then registers the fragment with
 * PlaybackHub and fills the pager. Playback callbacks update the screen through the controllers or
 * directly through views. Removal from PlaybackHub happens only in onDetach, so callbacks can
 * arrive while there is no view, and most handlers check for that first.
 */
package ua.solmemex.vkxreborn.nowplaying.modern

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity
import unnamed.ClickHandler
import unnamed.DeviceInfo
import unnamed.FragmentCallbacks
import unnamed.HeaderController
import unnamed.MediaControlsController
import unnamed.NowPlayingCallbacks
import unnamed.PageCallback
import unnamed.PlaybackEvent
import unnamed.PlaybackHub
import unnamed.PlaybackState
import unnamed.Dimens
import unnamed.QueueEvent
import unnamed.ScrollRunnable
import unnamed.SeekListener
import unnamed.TimeFormatter
import unnamed.TrackClickListener
import unnamed.TrackInfo
import unnamed.canShowLyrics
import unnamed.preferences

class ModernNPControls: Fragment(), NowPlayingCallbacks, FragmentCallbacks {
    lateinit var headerController: HeaderController
    lateinit var mediaControlsController: MediaControlsController
    lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    var currentPosition: Int = 0
    /**
     * While true, position updates are dropped so the seek thumb stays where the user drags it.
     */
    var userSeeking = false

    override fun onDetach() {
        PlaybackHub.listeners.remove(this)
        super.onDetach()
    }

    override fun trackChanged(track: AudioTrack?, prevTrack: AudioTrack?) {
        setTrack(track)
    }

    override fun positionChanged(position: Long, bufferedPosition: Long) {
        // Milliseconds to whole seconds, e.g. 125400 ms gives 125, the same unit as the seek bar
        // max taken from track.duration.
        val posValue = (position / 1000).toInt()
        if (PlaybackHub.connection == null) return
        if (!userSeeking && view != null) {
            // A Handler made with no arguments posts to the calling thread's Looper, so the update
            // runs later; the view is checked again inside because it may be gone by then.
            Handler().post(object : Runnable {
                override fun run() {
                    view?.let {
                        it.findViewById<AppCompatSeekBar>(R.id.player_seek).progress = posValue
                        it.findViewById<AppCompatSeekBar>(R.id.player_seek).secondaryProgress = (bufferedPosition / 1000).toInt()
                        it.findViewById<TextView>(R.id.player_current).text = TimeFormatter.format(posValue)
                    }
                }

            })
        }
    }

    override fun stateChanged(newState: PlaybackState) {
        // The controllers exist only once a view has been built, so state events with no view are
        // ignored.
        if (view == null) return
        mediaControlsController.onPlaybackStateChanged(newState)
    }

    override fun playbackReturned(value: Int) {}
    override fun seekFinished(value: Int) {}
    override fun updateHeader() {
        headerController.refresh()
    }

    override fun queueUpdated(queue: List<AudioTrack?>?, info: TrackInfo?) {
        updateArtwork()
    }

    /**
     * Copies the whole PlaybackHub queue into the adapter's list, notifies it, then jumps to the
     * current index. requireView throws when there is no view and the !! throws on a null queue;
     * the empty catch makes both cases do nothing.
     */
    fun updateArtwork() {
        try {
            (requireView().findViewById<ViewPager2?>(R.id.artwork_vp))?.let {
                (it.adapter as FullNPCoverAdapter).run {
                    val q = PlaybackHub.queue!!
                    tracks.clear()
                    tracks.addAll(q)
                    notifyDataSetChanged()
                }

                // false jumps without a scroll animation, so the pager does not page through every
                // track between.
                it.setCurrentItem(PlaybackHub.currentIndex, false)
            }
        } catch (e: Exception) { }
    }

    override fun setPlaybackState(state: QueueEvent) {
        mediaControlsController.onQueueEvent(state)
    }

    override fun playerStateChanged(eventCode: PlaybackEvent) {
        mediaControlsController.onPlayerStateChanged(eventCode)
    }

    override fun onProgressChanged(progress: Int, duration: Int) {
        mediaControlsController.onProgress(progress, duration)
    }

    fun setTrack(track: AudioTrack?) {
        if (view == null || track == null) return

        headerController.setTrack(track)
        mediaControlsController.setTrack(track)

        val r = requireView()

        if (track.subtitle != null) {
            // Screen type 5 takes the theme's secondary text color; any other type uses a fixed
            // ARGB color.
            val color = if (DeviceInfo.screenType() == 5) {
                VKXApplication.themeResolver.resolveColor(r.context, android.R.attr.textColorSecondary)
            } else {
                Color.parseColor("#a0FFFFFF")
            }

            // The span runs from the title's length to the end, so it colours the space and the
            // subtitle, e.g. "Song" plus "Live" gives "Song Live" with 4..9 coloured.
            val x = "${track.title} " + track.subtitle
            SpannableString(x).apply {
                setSpan(ForegroundColorSpan(color), track.title.length, x.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.also {
                r.findViewById<TextView>(R.id.player_title).setText(it, TextView.BufferType.SPANNABLE)
            }
        } else r.findViewById<TextView>(R.id.player_title).text = track.title

        r.findViewById<TextView>(R.id.player_artist).text = track.artist

        // The host activity is cast to AppActivity. When the lyrics condition fails, the listener
        // is cleared, so a listener from an earlier track cannot stay on the artist label.
        if (!(activity as AppActivity).navigationDisabled && track.canShowLyrics) {
            r.findViewById<TextView>(R.id.player_artist).setOnClickListener(TrackClickListener(25, this, track))
        } else {
            r.findViewById<TextView>(R.id.player_artist).setOnClickListener(null)
        }

        // Progress is reset before max changes, so the new track starts at zero.
        r.findViewById<AppCompatSeekBar>(R.id.player_seek).secondaryProgress = 0
        r.findViewById<AppCompatSeekBar>(R.id.player_seek).progress = 0
        r.findViewById<AppCompatSeekBar>(R.id.player_seek).max = track.duration
        r.findViewById<TextView>(R.id.player_duration).text = TimeFormatter.format(track.duration)

        Handler().post(ScrollRunnable(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the same callback object that onCreateView registered, which is why it is
        // kept in a field.
        requireView().findViewById<ViewPager2>(R.id.artwork_vp)
            .unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A retained fragment instance survives configuration changes, but its views and
        // controllers are still rebuilt in onCreateView.
        setRetainInstance(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_nowplaying_modern, container, false)
        headerController = HeaderController(v.context, v)
        mediaControlsController = MediaControlsController(v.context, v)

        headerController.rootView.findViewById<AppCompatImageButton>(R.id.close_button).setOnClickListener(
            ClickHandler(
                30,
                headerController
            )
        )

        mediaControlsController.setup()

        pageChangeCallback = PageCallback(this)

        // ClickHandler receives a code and a target; what each code does lies inside ClickHandler.
        v.findViewById<ImageView>(R.id.queue_caller).setOnClickListener(ClickHandler(29, v))

        v.findViewById<ViewPager2>(R.id.artwork_vp).registerOnPageChangeCallback(pageChangeCallback)
        // Keeps two pages on each side of the current one alive, so nearby covers are already
        // loaded when the user swipes.
        v.findViewById<ViewPager2>(R.id.artwork_vp).offscreenPageLimit = 2

        // Starts empty; updateArtwork fills it from the queue once the view exists.
        v.findViewById<ViewPager2>(R.id.artwork_vp).adapter = FullNPCoverAdapter(this, mutableListOf())

        // Swiping stays on unless the preference is set to false.
        if (!preferences.getBoolean("swipe_nowplaying", true)) {
            v.findViewById<ViewPager2>(R.id.artwork_vp).isUserInputEnabled = false
        }

        v.findViewById<Space>(R.id.top_padding). let {
            it.layoutParams = it.layoutParams.apply {
                height = Dimens.topPadding
            }
        }

        v.findViewById<Space>(R.id.bottom_padding). let {
            it.layoutParams = it.layoutParams.apply {
                height = Dimens.bottomPadding
            }
        }

        v.findViewById<AppCompatSeekBar>(R.id.player_seek).setOnSeekBarChangeListener(
            SeekListener(v, this)
        )

        // Sets the seek bar and current-time label at once from the bound service, so the screen
        // does not show zero until the next position update; the !! assumes a service is bound
        // whenever a connection exists.
        if (PlaybackHub.connection != null) {
            PlaybackHub.boundService!!.apply {
                val pos = (positionMs / 1000).toInt()
                v.findViewById<AppCompatSeekBar>(R.id.player_seek).progress = pos
                v.findViewById<TextView>(R.id.player_current).text = TimeFormatter.format(pos)
            }
        }

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment is registered before the pager is filled, so queue updates that arrive
        // afterwards fill it again through queueUpdated.
        PlaybackHub.register(this)
        updateArtwork()
    }

}
