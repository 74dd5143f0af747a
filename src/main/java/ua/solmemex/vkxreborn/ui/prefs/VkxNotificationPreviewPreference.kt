/*
 * Shows a mock media notification on a settings screen, filled from the track that is playing or,
 * when nothing is playing, from fixed placeholder text. When the preference is bound,
 * onBindViewHolder finds every view in the inflated layout, wraps them in a
 * NotificationPreviewBinding, stores it in viewHolder and calls bindCurrentTrack. bindCurrentTrack
 * chooses the data and hands it to bindPreview, which sets the texts and icons according to user
 * prefs. bindPreview also starts the cover-art load on the class's own coroutine scope and keeps
 * that job in coverJob. onDetached cancels the job and drops the stored binding.
 */
package ua.solmemex.vkxreborn.ui.prefs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.palette.graphics.Palette
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import unnamed.LikeableTrack
import unnamed.NotificationPreviewBinding
import unnamed.PlaybackState
import unnamed.Prefs
import unnamed.Setting
import unnamed.isEnabled
import unnamed.loadBitmap
import unnamed.newScope

class VkxNotificationPreviewPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Preference(context, attrs), CoroutineScope by newScope() {
    init {
        // Set at construction so the framework inflates this layout, which onBindViewHolder
        // expects to contain every id it looks up and to have a MaterialCardView root.
        layoutResource = R.layout.v6_notification_preview
    }

    /**
     * Binding from the most recent onBindViewHolder; null before the first bind and again after
     * onDetached.
     */
    var viewHolder: NotificationPreviewBinding? = null

    /**
     * At most one cover load is tracked; it is cancelled on every rebind and on detach, so a slow
     * load for an earlier track cannot overwrite newer views.
     */
    private var coverJob: Job? = null

    fun bindPreview(holder: NotificationPreviewBinding, title: String, album: String?, artist: String, isPaused: Boolean, isLiked: Boolean, coverUrl: String?, libName: String) {
        holder.run {
            this.title.text = title
            this.artist.text = artist

            // Builds the subtitle: album " X" with useLibraryName off and showDuration on gives "
            // • X • 02:00"; a null album with both prefs off gives an empty subtitle.
            var secondaryText = album.orEmpty()
            val libraryName = libName

            // When on, the library name replaces the album even if the album is non-empty; an
            // empty library name then leaves no text before the duration.
            if (Prefs.useLibraryName.value) {
                secondaryText = libraryName
            }

            if (secondaryText.isNotEmpty()) {
                secondaryText =
                    " • " + secondaryText
            }

            if (Prefs.showDuration.value) {
                secondaryText = secondaryText + " • 02:00"
            }

            subtitle.text = secondaryText

            // The two buttons always show opposite icons, so the main one offers the action that
            // applies in the current state.
            if (isPaused) {
                playButton.setImageResource(R.drawable.exo_notification_play)
                altPlayButton.setImageResource(R.drawable.exo_notification_pause)
            } else {
                playButton.setImageResource(R.drawable.exo_notification_pause)
                altPlayButton.setImageResource(R.drawable.exo_notification_play)
            }

            coverJob?.cancel()
            // A missing cover is handled synchronously with the default art and a dark tint,
            // without starting a coroutine.
            if (coverUrl == null) {
                icon.setImageResource(R.drawable.generic_audio_nowplaying)
                background2.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#121212"))
            } else {
                // The image is loaded off the main thread; every view change below switches to
                // Main, because views may only be touched on the UI thread.
                coverJob = launch(Dispatchers.IO) {
                    val bitmap = Uri.parse(coverUrl).loadBitmap(root.context, 300)

                    // A failed load falls back to the same default art and tint as a null URL.
                    if (bitmap == null) {
                        withContext(Dispatchers.Main) {
                            icon.setImageResource(R.drawable.generic_audio_nowplaying)
                            background2.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor("#121212"))
                        }
                    } else {
                        val palette = withContext(Dispatchers.IO) {
                            Palette.from(bitmap).generate()
                        }

                        withContext(Dispatchers.Main) {
                            icon.setImageBitmap(bitmap)
                            // Tints the background with the cover's dominant colour, or with the
                            // same dark fallback when the palette finds none.
                            background2.backgroundTintList =
                                ColorStateList.valueOf(palette.getDominantColor(Color.parseColor("#121212")))
                        }
                    }
                }
            }

            // Liked tracks get the delete icon and unliked ones the add icon.
            this.likeButton.setImageResource(
                if (isLiked) R.drawable.ic_delete_outline_android_28 else R.drawable.ic_add
            )

            // The hideLikeButton pref hides the button only for liked tracks; an unliked track
            // always keeps it visible.
            if (isLiked) {
                this.likeButton.visibility = if (Prefs.hideLikeButton.value) View.GONE else View.VISIBLE
            } else {
                this.likeButton.visibility = View.VISIBLE
            }
        }
    }

    fun bindCurrentTrack(holder: NotificationPreviewBinding) {
        val playbackController = VKXApplication.playbackController
        // The real track is used only while the controller reports playing; in every other case
        // the placeholders below are shown.
        val track = if (playbackController.isPlaying) playbackController.currentTrack() else null

        if (track != null) {
            bindPreview(
                holder = holder,
                title = track.title,
                album = track.album,
                artist = track.artist,
                isPaused = playbackController.playbackState == PlaybackState.PAUSED,
                isLiked = (track as? LikeableTrack)?.isLiked ?: false,
                coverUrl = track.coverUrl,
                libName = playbackController.session.settings.libraryName
            )
        } else {
            // Placeholders use isLiked = true, so the preview shows the delete icon and responds
            // to the hideLikeButton pref; the null cover gives the default art.
            bindPreview(
                holder = holder,
                title = "Название",
                album = "Альбом",
                artist = "Артист",
                isPaused = false,
                isLiked = true,
                coverUrl = null,
                libName = "Библиотека"
            )
        }
        // Applied after either branch, so these two prefs take effect for real and placeholder
        // data alike.
        holder.seekBar.isVisible = !Prefs.hideSeekBar.value && !isEnabled(Setting.Q)
        holder.gradient.isVisible = !Prefs.hideGradient.value
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val itemView = holder.itemView
        // Resolve every view of the layout; the first missing id is reported below.
        var missingId = R.id.app_name
        // Each lookup first records its id in missingId, so an early return@bind leaves missingId
        // set to the view that was not found; for example, a missing control_play is the one
        // reported.
        run bind@{
            val appName = itemView.findViewById<TextView>(R.id.app_name) ?: return@bind
            missingId = R.id.control_next
            val controlNext = itemView.findViewById<ImageView>(R.id.control_next) ?: return@bind
            missingId = R.id.control_opt_favourite
            val controlOptFavourite = itemView.findViewById<ImageView>(R.id.control_opt_favourite) ?: return@bind
            missingId = R.id.control_opt_stop
            val controlOptStop = itemView.findViewById<ImageView>(R.id.control_opt_stop) ?: return@bind
            missingId = R.id.control_play
            val controlPlay = itemView.findViewById<ImageView>(R.id.control_play) ?: return@bind
            missingId = R.id.control_prev
            val controlPrev = itemView.findViewById<ImageView>(R.id.control_prev) ?: return@bind
            missingId = R.id.formatted_notification_title
            val formattedTitle = itemView.findViewById<TextView>(R.id.formatted_notification_title) ?: return@bind
            missingId = R.id.gradient_amb
            val gradientAmb = itemView.findViewById<View>(R.id.gradient_amb) ?: return@bind
            missingId = R.id.icon
            val icon = itemView.findViewById<ImageView>(R.id.icon) ?: return@bind
            missingId = R.id.imageView
            val imageView = itemView.findViewById<ImageView>(R.id.imageView) ?: return@bind
            missingId = R.id.q_seekbar
            val seekBar = itemView.findViewById<SeekBar>(R.id.q_seekbar) ?: return@bind
            // The root is cast rather than looked up; a layout without a MaterialCardView root
            // throws ClassCastException here.
            val card = itemView as MaterialCardView
            missingId = R.id.track_artist
            val trackArtist = itemView.findViewById<TextView>(R.id.track_artist) ?: return@bind
            missingId = R.id.track_title
            val trackTitle = itemView.findViewById<TextView>(R.id.track_title) ?: return@bind

            // The root card is passed both as the first and as the thirteenth argument.
            val prevHolder = NotificationPreviewBinding(
                card, appName, controlNext, controlOptFavourite, controlOptStop, controlPlay, controlPrev,
                formattedTitle, gradientAmb, icon, imageView, seekBar, card, trackArtist, trackTitle
            )
            viewHolder = prevHolder
            bindCurrentTrack(prevHolder)
            // Returns from onBindViewHolder itself, so the throw below runs only after a failed
            // lookup.
            return
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDetached() {
        super.onDetached()
        // Stops any cover load still running so it cannot write into views that are no longer
        // attached.
        coverJob?.cancel()
        viewHolder = null
    }
}
