/*
 * Turns the media session's current metadata and the service's playback state into a media-style
 * notification with transport and library actions. Each run reads the controller's metadata
 * description, or builds one from raw metadata keys when there is none. It then combines that
 * description with `service.currentTrack` for the title, text, subtext and large icon. Every
 * action intent comes from `ModernMediaPlaybackService.loadAd`, keyed by a small integer, and the
 * order of the `addAction` calls fixes the indices that the compact view refers to. The finished
 * notification is wrapped in a `NotificationRunnable` and queued on `service.handler`, so it is
 * shown later on that handler's thread.
 */
package ua.solmemex.vkx.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaDescriptionCompat
import unnamed.MetadataKeyOrder
import android.support.v4.media.session.MediaControllerCompat
import android.text.TextUtils
import android.util.Log

import androidx.core.R.dimen

import co.welvito.adcelrtb.R

import java.util.Locale

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum
import ua.solmemex.vkx.activity.AppActivity

import unnamed.NotificationRunnable
import androidx.core.app.NotificationManagerCompat
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import android.text.Html
import unnamed.PlaybackState
import unnamed.TrackType
import unnamed.LibraryState

// Builds the now-playing notification and posts it through the service's handler.
class ModernMediaPlaybackServiceNotifier(
    val service: ModernMediaPlaybackService,
    val manager: NotificationManager,
    val compatManager: NotificationManagerCompat
) : Runnable {
    /**
     * Builds the notification on each run and hands it to the service's handler instead of
     * posting it here. The content follows `service.playbackState`, `service.currentTrack` and the media
     * controller as they stand at that moment.
     */
    override fun run() {
        // The middle action follows the playback state. Ordinal 1 gets the Pause label with intent
        // code 1, and ordinal 2 gets Play with code 0. Any other state shows Pause with no pending
        // intent, so that button carries nothing to send.
        var prevActionPI: PendingIntent?
        var actionRes: Int
        var actionTitle: String
        val ordinal = service.playbackState.ordinal
        if (ordinal == 1) {
            actionRes = 2131231101
            actionTitle = "Pause"
            prevActionPI = ModernMediaPlaybackService.loadAd(1)
        } else if (ordinal == 2) {
            prevActionPI = ModernMediaPlaybackService.loadAd(0)
            actionRes = 2131231102
            actionTitle = "Play"
        } else {
            prevActionPI = null
            actionRes = 2131231101
            actionTitle = "Pause"
        }
        // The placeholder is used for both the title and the text whenever there is no current
        // track or no description.
        val info: CharSequence = "Загрузка..."
        val controller: MediaControllerCompat? = ModernMediaPlaybackService.sessionOf(service).controller
        // This stays null when the session has no controller or the controller has no metadata;
        // the notification then falls back to the placeholder and gets no large icon.
        var data: MediaDescriptionCompat? = null
        if (controller != null) {
            val dataa = controller.metadata
            if (dataa != null) {
                data = dataa.description
                // Metadata without a description of its own gets one built here from its keys.
                if (data == null) {
                    val id =
                        dataa.getString("android.media.metadata.MEDIA_ID")
                    val chars = arrayOfNulls<CharSequence>(3)
                    val text = dataa.bundle.getCharSequence(
                        "android.media.metadata.DISPLAY_TITLE"
                    )
                    // With no display title, the first three non-empty values in text-key
                    // order fill the slots. Empty keys are skipped, so if only keys 2 and 5 hold
                    // text they fill slots 0 and 1 and slot 2 stays null.
                    if (TextUtils.isEmpty(text)) {
                        var textIndex = 0
                        var i = 0
                        while (textIndex < 3 && i < MetadataKeyOrder.textKeys.size) {
                            val key = MetadataKeyOrder.textKeys[i++]
                            val textHolder = dataa.getText(key)
                            if (!TextUtils.isEmpty(textHolder)) {
                                chars[textIndex++] = textHolder
                            }
                        }
                    } else {
                        chars[0] = text
                        chars[1] = dataa.bundle.getCharSequence(
                            "android.media.metadata.DISPLAY_SUBTITLE"
                        )
                        chars[2] = dataa.bundle.getCharSequence(
                            "android.media.metadata.DISPLAY_DESCRIPTION"
                        )
                    }
                    // First art key that holds a bitmap
                    var artHolder: Bitmap? = null
                    for (key in MetadataKeyOrder.bitmapKeys) {
                        artHolder = try {
                            // A value under this key that is not a Bitmap makes the cast throw.
                            // The failure is logged and treated as absent, and the loop moves on
                            // to the next key.
                            dataa.bundle.getParcelable<Parcelable>(key) as Bitmap?
                        } catch (e: Exception) {
                            Log.w("MediaMetadata", "Failed to retrieve a key as Bitmap.", e)
                            null
                        }
                        if (artHolder != null) {
                            break
                        }
                    }
                    var icon: Uri? = null
                    // The first non-empty URI in icon-URI-key order becomes the icon, and later keys
                    // are ignored.
                    for (i in MetadataKeyOrder.iconUriKeys.indices) {
                        val computedUri =
                            dataa.getString(MetadataKeyOrder.iconUriKeys[i])
                        if (!TextUtils.isEmpty(computedUri)) {
                            icon = Uri.parse(computedUri)
                            break
                        }
                    }
                    // MEDIA_URI is parsed only when it is non-empty, so a missing or empty string
                    // leaves the media URI null.
                    var mediaUri: Uri? = null
                    val mediaUriStr =
                        dataa.getString("android.media.metadata.MEDIA_URI")
                    if (!TextUtils.isEmpty(mediaUriStr)) {
                        mediaUri = Uri.parse(mediaUriStr)
                    }
                    val description = MediaDescriptionCompat.Builder()
                    description.setMediaId(id)
                    description.setTitle(chars[0])
                    description.setSubtitle(chars[1])
                    description.setDescription(chars[2])
                    description.setIconBitmap(artHolder)
                    description.setIconUri(icon)
                    description.setMediaUri(mediaUri)
                    // The folder type and download status are copied from their metadata keys to
                    // the matching extra keys only when present. The extras bundle is attached
                    // only if at least one of them was copied, so an empty bundle is never set.
                    val extras = Bundle()
                    if (dataa.bundle.containsKey("android.media.metadata.BT_FOLDER_TYPE")) {
                        extras.putLong(
                            "android.media.extra.BT_FOLDER_TYPE",
                            dataa.bundle.getLong("android.media.metadata.BT_FOLDER_TYPE", 0L)
                        )
                    }
                    if (dataa.bundle.containsKey("android.media.metadata.DOWNLOAD_STATUS")) {
                        extras.putLong(
                            "android.media.extra.DOWNLOAD_STATUS",
                            dataa.bundle.getLong("android.media.metadata.DOWNLOAD_STATUS", 0L)
                        )
                    }
                    if (!extras.isEmpty) {
                        description.setExtras(extras)
                    }
                    data = description.build()
                }
            }
        }

        // Notifications go to the "player" channel; on API 26 and later that channel must already
        // exist for the notification to appear.
        val notifyBuilder = NotificationCompat.Builder(
            service,
            "player"
        )
        notifyBuilder.setShowWhen(false)
        val style = MediaStyle()
        style.setMediaSession(ModernMediaPlaybackService.sessionOf(service).sessionToken)
        // These indices refer to the actions in the order they are added below: 0 Stop, 1
        // Previous, 2 play/pause, 3 Next, 4 the library action. The collapsed view therefore shows
        // Previous, play/pause and Next.
        style.setShowActionsInCompactView(*intArrayOf(1, 2, 3))
        // The cancel button uses the same intent code 4 as the Stop action.
        style.setCancelButtonIntent(ModernMediaPlaybackService.loadAd(4))
        notifyBuilder.setStyle(style)
        // The small icon switches only on PLAYING; every other state, including loading or
        // stopped, gets the second resource.
        notifyBuilder.setSmallIcon(
            (if (service.playbackState == PlaybackState.PLAYING) 2131231102 else 2131231101))
        notifyBuilder.setGroup("vkx_now_playing")
        // The text is wrapped in `<strong>`, with the track's subtitle appended after a space when
        // it is non-null. An explicit track adds a trailing marker. Without both a track and a
        // description, the placeholder is used.
        val title: CharSequence = if (service.currentTrack != null && data != null) {
            // Example: a description title "Song" with track subtitle "Artist" becomes
            // `<strong>Song</strong> Artist`, and `Html.fromHtml` then renders the title part in
            // bold.
            val artistSuffix =
                if (service.currentTrack?.subtitle != null) " ${service.currentTrack?.subtitle}" else ""
            val mainStr =
                String.format(Locale.getDefault(), "<strong>%s</strong>%s", data.title, artistSuffix)
            Html.fromHtml(if (service.currentTrack!!.isExplicit) "$mainStr  🅴" else mainStr)
        } else {
            info
        }
        notifyBuilder.setContentTitle(title)
        // The content text is the description's subtitle and not the track's subtitle used in the
        // title.
        notifyBuilder.setContentText(if (service.currentTrack != null && data != null) data.subtitle else info)
        // Request code 0 with FLAG_UPDATE_CURRENT means every run reuses and updates one pending
        // intent instead of creating a new one for each build.
        notifyBuilder.setContentIntent(PendingIntent.getActivity(
            service,
            0,
            AppActivity.premium(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))
        notifyBuilder.setVisibility(1)
        notifyBuilder.setCategory("transport")
        // The app name is set first as a default and is replaced by the album title when the
        // current track has an album, so these two calls must stay in this order.
        notifyBuilder.setSubText(service.resources.getString(R.string.app_name))
        val track: AudioTrack? = service.currentTrack
        if (track != null) {
            val album: AudioAlbum? = track.album
            if (album != null) {
                notifyBuilder.setSubText(album.title)
            }
        }
        if (data != null && data.iconBitmap != null) {
            var icon: Bitmap? = data.iconBitmap
            // From API 27 (O_MR1) on, the bitmap is passed through unscaled. On older versions, a
            // bitmap larger than the compat large-icon maximum is shrunk.
            if (icon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                val resources: Resources = notifyBuilder.mContext.resources
                val width = resources.getDimensionPixelSize(dimen.compat_notification_large_icon_max_width)
                val height = resources.getDimensionPixelSize(dimen.compat_notification_large_icon_max_height)
                if (icon.width > width || icon.height > height) {
                    // One factor for both axes keeps the aspect ratio, and `max(1, …)` keeps a
                    // zero dimension from dividing by zero. Example: a 1000×500 bitmap with a
                    // 256×256 limit gives min(0.256, 0.512) = 0.256, so it becomes 256×128 after
                    // rounding up.
                    val scaleFactor2 = Math.min(
                        width / Math.max(1, icon.width).toDouble(),
                        height / Math.max(1, icon.height).toDouble()
                    )
                    icon = Bitmap.createScaledBitmap(
                        icon,
                        Math.ceil(icon.width * scaleFactor2).toInt(),
                        Math.ceil(icon.height * scaleFactor2).toInt(),
                        true
                    )
                }
            }
            notifyBuilder.setLargeIcon(icon)
        }
        // Podcast tracks get different previous and next icons; a null track gets the regular
        // ones.
        val iconPrev =
            if (track != null && track.isPodcast) 2131231009 else 2131231103
        val iconNext =
            if (track != null && track.isPodcast) 2131231008 else 2131231100
        // The order of these calls sets the action indices used by the compact view above, so
        // inserting an action before Next shifts which buttons appear collapsed.
        notifyBuilder.addAction(2131230940, "Stop", ModernMediaPlaybackService.loadAd(4))
        notifyBuilder.addAction(iconPrev, "Previous", ModernMediaPlaybackService.loadAd(3))
        notifyBuilder.addAction(actionRes, actionTitle, prevActionPI)
        notifyBuilder.addAction(iconNext, "Next", ModernMediaPlaybackService.loadAd(2))
        // A track whose owner id matches `TrackType.own` offers removal, unless the setting read
        // from `LibraryState.keys[3]` is true; in that case no library action is added. Any other
        // track, including a null one, offers adding.
        if (track != null && track.ownerId == TrackType.own.ownerId()) {
            if (!(LibraryState.Settings.get(LibraryState.instance, LibraryState.keys[3]) as Boolean)) {
                notifyBuilder.addAction(
                    2131230948,
                    "Remove from library",
                    ModernMediaPlaybackService.loadAd(8)
                )
            }
        } else {
            notifyBuilder.addAction(
                2131230922,
                "Add to library",
                ModernMediaPlaybackService.loadAd(7)
            )
        }
        // Dismissing the notification sends a broadcast that names only the PLAYER_DISMISSED
        // action and no target component.
        notifyBuilder.setDeleteIntent(PendingIntent.getBroadcast(
            service,
            0,
            Intent("ua.solmemex.vkx.action.PLAYER_DISMISSED"),
            PendingIntent.FLAG_IMMUTABLE
        ))

        val notification: Notification = notifyBuilder.build()
        // The notifier passes itself along with the built notification, and the posting step is
        // queued rather than run inline.
        service.handler.post(NotificationRunnable(0, this, notification))
    }
}
