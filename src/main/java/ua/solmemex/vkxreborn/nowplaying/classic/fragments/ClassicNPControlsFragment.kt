/*
 * Shows the classic now-playing screen: track title and artist, a seek bar with elapsed and total
 * time, and a swipeable cover pager for the queue. The header and transport controls are handed to
 * two controllers built in onCreateView, and most interface calls just forward to them.
 * PlaybackHub drives the screen once onViewCreated registers the fragment: onTrackChanged rebinds
 * text and seek bar, onQueueUpdated reloads covers, and onProgress moves the seek bar.
 * onCreateView must run before any forwarding method, because the controllers are lateinit. The
 * userSeeking flag stops progress updates while it is set.
 */
package ua.solmemex.vkxreborn.nowplaying.classic.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.nowplaying.base.NPCoverAdapter
import unnamed.AccentPalette
import unnamed.BundleBuilder
import unnamed.DebugFlags
import unnamed.DeviceInfo
import unnamed.EmptyPlaceholder
import unnamed.ErrorReporter
import unnamed.FeatureFlags
import unnamed.FragmentCallbacks
import unnamed.ClickHandler
import unnamed.HeaderController
import unnamed.MediaControlsController
import unnamed.NowPlayingCallbacks
import unnamed.CoverPageCallback
import unnamed.PlaybackControlsListener
import unnamed.PlaybackHub
import unnamed.PlaybackListener
import unnamed.PlaybackState
import unnamed.PlayerSeekListener
import unnamed.Preferences
import unnamed.RefreshCoversTask
import unnamed.TimeFormatter
import unnamed.TrackClickListener
import unnamed.TrackInfo

class ClassicNPControlsFragment : Fragment(), NowPlayingCallbacks, FragmentCallbacks {
    /**
     * Assigned in onCreateView, so any forwarding method called before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerController: HeaderController
    lateinit var mediaControls: MediaControlsController

    /**
     * While true, onProgress returns early so a hub update cannot move the thumb the user is
     * holding.
     */
    var userSeeking: Boolean = false

    var playbackFlags = 0
    /**
     * Kept as a field so onDestroyView can unregister the same instance registered in
     * onCreateView.
     */
    lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    override fun setPlaybackListener(listener: PlaybackListener?) {
        mediaControls.setPlaybackListener(listener)
    }

    override fun refresh() {
        headerController.refresh()
    }

    /**
     * Applies a full palette. firstLine colors the titles, time labels, header texts, header and
     * transport buttons, and the controller accent; secondLine colors the artist and source
     * labels. buttonColor tints the seek and volume bars, and buttonBack and icColor style the
     * play button. Header and transport views are found through their controller roots rather than
     * through root.
     */
    fun applyColors(
        firstLine: Int,
        secondLine: Int,
        buttonBack: Int,
        icColor: Int,
        buttonColor: Int,
        root: View?
    ) {
        // With no view, nothing is changed, including the controller accent set at the end.
        if (root == null) return

        root.findViewById<TextView>(R.id.player_title).setTextColor(firstLine)
        root.findViewById<TextView>(R.id.player_duration).setTextColor(firstLine)
        root.findViewById<TextView>(R.id.player_current).setTextColor(firstLine)
        root.findViewById<TextView>(R.id.player_artist).setTextColor(secondLine)

        // One list serves all four tints, so progress, buffer, thumb and track share a single
        // color.
        val seekerColor = ColorStateList.valueOf(buttonColor)
        root.findViewById<AppCompatSeekBar>(R.id.player_seek).progressTintList = seekerColor
        root.findViewById<AppCompatSeekBar>(R.id.player_seek).secondaryProgressTintList =
            seekerColor
        root.findViewById<AppCompatSeekBar>(R.id.player_seek).thumbTintList = seekerColor
        root.findViewById<AppCompatSeekBar>(R.id.player_seek).progressBackgroundTintList =
            seekerColor

        headerController.root.apply {
            this.findViewById<TextView>(R.id.np_album).setTextColor(firstLine)
            this.findViewById<TextView>(R.id.np_from).setTextColor(secondLine)

            val primaryTint = ColorStateList.valueOf(firstLine)
            this.findViewById<AppCompatImageButton>(R.id.close_button).imageTintList =
                primaryTint
            this.findViewById<AppCompatImageButton>(R.id.menu_button).imageTintList = primaryTint
        }

        mediaControls.root.apply {
            val primaryTint = ColorStateList.valueOf(firstLine)
            this.findViewById<AppCompatImageButton>(R.id.player_next).imageTintList = primaryTint
            this.findViewById<AppCompatImageButton>(R.id.player_back).imageTintList = primaryTint
            this.findViewById<AppCompatImageButton>(R.id.player_volume_lower).imageTintList =
                primaryTint
            this.findViewById<AppCompatImageButton>(R.id.player_volume_higher).imageTintList =
                primaryTint

            val volumeColor = ColorStateList.valueOf(buttonColor)
            this.findViewById<AppCompatSeekBar>(R.id.player_volume).progressTintList = volumeColor
            this.findViewById<AppCompatSeekBar>(R.id.player_volume).secondaryProgressTintList =
                volumeColor
            this.findViewById<AppCompatSeekBar>(R.id.player_volume).thumbTintList = volumeColor
            this.findViewById<AppCompatSeekBar>(R.id.player_volume).progressBackgroundTintList =
                volumeColor

            this.findViewById<AppCompatImageButton>(R.id.player_play).setColorFilter(icColor)
            this.findViewById<AppCompatImageButton>(R.id.player_play).backgroundTintList =
                ColorStateList.valueOf(buttonBack)
        }

        mediaControls.setAccentColor(firstLine)
    }

    override fun setColors(dark: Int, light: Int) {
        mediaControls.setColors(dark, light)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PlaybackHub.register(this)
        updateArtwork()
    }

    /**
     * Copies PlaybackHub's queue into the cover adapter, then jumps to the current index. The cast
     * expects the NPCoverAdapter set in onCreateView. Any exception is printed and is reported
     * only when the reporting flag is on.
     */
    fun updateArtwork() {
        try {
            val artVp = view?.findViewById<ViewPager2>(R.id.artwork_vp) ?: return
            (artVp.adapter as NPCoverAdapter).apply {
                // With a null queue the adapter keeps its old tracks, but the position below is
                // still applied.
                if (PlaybackHub.queue != null) {
                    tracks = PlaybackHub.queue!!
                    notifyDataSetChanged()
                }
            }
            // false jumps straight to the page without a smooth-scroll animation.
            artVp.setCurrentItem(PlaybackHub.currentIndex(), false)
        } catch (e: Exception) {
            if (DebugFlags.isReportingEnabled()) ErrorReporter.report(e)
            e.printStackTrace()
        }
    }

    /**
     * Bind track to UI
     */
    fun bindTrack(audioTrack: AudioTrack?) {
        // A null newTrack from onTrackChanged leaves the previous track's text on screen.
        if (view == null || audioTrack == null) return
        val root = requireView()

        // Bind both controller
        headerController.updateTrack(audioTrack)
        mediaControls.updateTrack(audioTrack)

        // Update titles
        if (audioTrack.subtitle != null) {
            // Uses the theme's secondary text color when layoutMode() returns 5, otherwise a fixed
            // translucent white.
            val subsColor = if (DeviceInfo.layoutMode() == 5) {
                VKXApplication.resolveColor(root.context, android.R.attr.textColorSecondary)
            } else {
                "#a0FFFFFF".toColorInt()
            }

            // The span starts at the title's length, so it covers the joining space and the
            // subtitle. For title "Song" and subtitle "Live", comp is "Song Live" (length 9) and
            // characters 4..9, " Live", are tinted.
            val comp = "${audioTrack.title} ${audioTrack.subtitle}"
            val spannable = SpannableString(comp)
            spannable.setSpan(
                ForegroundColorSpan(subsColor),
                audioTrack.title.length,
                comp.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            root.findViewById<TextView>(R.id.player_title)
                .setText(spannable, TextView.BufferType.SPANNABLE)
        } else {
            root.findViewById<TextView>(R.id.player_title).text = audioTrack.title
        }

        root.findViewById<TextView>(R.id.player_artist).text = audioTrack.artist

        // The cast throws if the host activity is not an AppActivity.
        val act = activity as AppActivity

        // The listener is cleared in the other branch so a previous track's click action does not
        // stay attached.
        if (!act.navigationLocked && BundleBuilder.canOpen(audioTrack)) {
            root.findViewById<TextView>(R.id.player_artist)
                .setOnClickListener(
                    TrackClickListener(
                        24,
                        this,
                        audioTrack
                    )
                )
        } else {
            root.findViewById<TextView>(R.id.player_artist).setOnClickListener(null)
        }

        // Update seeker
        root.findViewById<AppCompatSeekBar>(R.id.player_seek).secondaryProgress = 0
        root.findViewById<AppCompatSeekBar>(R.id.player_seek).progress = 0
        root.findViewById<AppCompatSeekBar>(R.id.player_seek).max = audioTrack.duration
        root.findViewById<TextView>(R.id.player_duration).text =
            TimeFormatter.format(audioTrack.duration)

        // Update artwork
        Handler().post(RefreshCoversTask(this))
    }

    override fun setControlsListener(listener: PlaybackControlsListener?) {
        mediaControls.setControlsListener(listener)
    }

    /**
     * Accent changes from the hub are ignored; colors come from onCreateView and applyColors.
     */
    override fun setAccentColor(color: Int) {

    }

    override fun onPlaybackStateChanged(state: PlaybackState) {
        // Skips the controller once the view is gone.
        if (view == null) return

        mediaControls.onPlaybackStateChanged(state)
    }

    override fun onProgress(progress: Long, buffered: Long) {
        // Integer division truncates, so 125900 ms becomes 125.
        val timing = (progress / 1000).toInt()
        if (PlaybackHub.session == null || userSeeking || view == null) return
        // The view is read again inside the post because it may be destroyed before the task runs.
        Handler().post {
            val root = view ?: return@post
            root.findViewById<AppCompatSeekBar>(R.id.player_seek).progress = timing
            root.findViewById<AppCompatSeekBar>(R.id.player_seek).secondaryProgress =
                (buffered / 1000).toInt()

            root.findViewById<TextView>(R.id.player_current).text =
                TimeFormatter.format(timing)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the callback added in onCreateView so the pager no longer calls back into this
        // fragment.
        requireView().findViewById<ViewPager2>(R.id.artwork_vp)
            .apply { unregisterOnPageChangeCallback(pageChangeCallback) }
    }

    override fun onDestroy() {
        // Pairs with PlaybackHub.register in onViewCreated.
        PlaybackHub.unregister(this)
        super.onDestroy()
    }

    override fun onTrackChanged(oldTrack: AudioTrack?, newTrack: AudioTrack?) {
        bindTrack(newTrack)
    }

    override fun onQueueUpdated(queue: List<AudioTrack>, index: TrackInfo) {
        updateArtwork()
    }

    override fun onRepeatChanged(type: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes; only the view is rebuilt.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_nowplaying_classic, container, false)

        // Both controllers wrap the inflated view and must exist before setup and any hub
        // callback.
        headerController = HeaderController(view.context, view)
        mediaControls = MediaControlsController(view.context, view)

        headerController.root.findViewById<AppCompatImageButton>(R.id.close_button)
            .setOnClickListener(
                ClickHandler(
                    30,
                    headerController
                )
            )
        mediaControls.setup()

        pageChangeCallback = CoverPageCallback(this)
        view.findViewById<ViewPager2>(R.id.artwork_vp).registerOnPageChangeCallback(
            pageChangeCallback
        )

        // Keeps two pages on each side of the current cover laid out.
        view.findViewById<ViewPager2>(R.id.artwork_vp).offscreenPageLimit = 2
        // Starts with EmptyPlaceholder; updateArtwork supplies the real tracks after
        // onViewCreated.
        view.findViewById<ViewPager2>(R.id.artwork_vp).adapter =
            NPCoverAdapter(this, EmptyPlaceholder)
        // Defaults to true; when turned off, only user swipes stop, and setCurrentItem still moves
        // the pager.
        if (!Preferences.prefs.getBoolean("swipe_nowplaying", true))
            view.findViewById<ViewPager2>(R.id.artwork_vp).isUserInputEnabled = false

        view.findViewById<AppCompatSeekBar>(R.id.player_seek).setOnSeekBarChangeListener(
            PlayerSeekListener(
                view,
                this
            )
        )

        // With an active session, the elapsed time is shown right away from the service position
        // instead of waiting for the first onProgress.
        if (PlaybackHub.session != null) {
            val time = (PlaybackHub.service!!.currentPosition() / 1000).toInt()
            val root = view

            root.findViewById<AppCompatSeekBar>(R.id.player_seek).progress = time
            root.findViewById<TextView>(R.id.player_current).text =
                TimeFormatter.format(time)
        }

        // When layoutMode() returns 5, a custom theme gets the full black-on-light palette with
        // the accent on the bars; otherwise only the seek bar takes the accent. Other modes keep
        // white as the controller accent.
        if (DeviceInfo.layoutMode() == 5) {
            if (FeatureFlags.isCustomTheme) {
                applyColors(
                    Color.BLACK,
                    "#80000000".toColorInt(),
                    Color.BLACK,
                    Color.WHITE,
                    AccentPalette.current().accentColor,
                    view
                )
            } else {
                val accentTint = ColorStateList.valueOf(AccentPalette.current().accentColor)
                view.findViewById<AppCompatSeekBar>(R.id.player_seek).progressTintList = accentTint
                view.findViewById<AppCompatSeekBar>(R.id.player_seek).secondaryProgressTintList =
                    accentTint
                view.findViewById<AppCompatSeekBar>(R.id.player_seek).progressBackgroundTintList =
                    accentTint
                view.findViewById<AppCompatSeekBar>(R.id.player_seek).thumbTintList = accentTint
            }
        } else {
            mediaControls.setAccentColor(Color.WHITE)
        }
        return view
    }
}
