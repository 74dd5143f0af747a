/*
 * Builds long-press listeners that open the track's or the playlist's action sheet in the activity
 * found behind the pressed view's context.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkxreborn.dialogs.audio.ModernAudioBottomSheet
import ua.solmemex.vkxreborn.dialogs.audio.ModernPlaylistBottomSheet

/** A long press on a list row opens the track's or the playlist's action sheet. */
object ActionSheets {
    /**
     * The callback is handed to the sheet unchanged; when no FragmentActivity is found, returning
     * false reports the press as unhandled.
     */
    fun trackLongClick(track: AudioTrack, callback: ((String) -> Unit)? = null) = View.OnLongClickListener { view ->
        val activity = activityOf(view.context) ?: return@OnLongClickListener false
        ModernAudioBottomSheet(track, callback).show(activity.supportFragmentManager, "VKXTrackSheet")
        true
    }

    fun playlistLongClick(playlist: AudioPlaylist, sourceTitle: String) = View.OnLongClickListener { view ->
        val activity = activityOf(view.context) ?: return@OnLongClickListener false
        ModernPlaylistBottomSheet(playlist, sourceTitle).show(activity.supportFragmentManager, "VKXPlaylistSheet")
        true
    }

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity appears; a plain Context or null ends
     * the search with null. Because it is tailrec, a deep chain of wrappers runs as a loop.
     */
    private tailrec fun activityOf(context: Context?): FragmentActivity? = when (context) {
        is FragmentActivity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}
