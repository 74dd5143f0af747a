/*
 * Sends follow and delete requests through ApiClient. A successful follow marks the playlist
 * object as followed, and a failed delete shows the error message as a long toast when an activity
 * was given.
 */
package unnamed

import android.app.Activity
import android.widget.Toast
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** Follows a playlist, or deletes one, from the playlist sheet. */
class PlaylistAdder {
    fun add(playlist: AudioPlaylist) {
        ApiClient.enqueue(FollowPlaylistRequest(playlist), null) { playlist.isFollowing = true }
    }

    fun remove(activity: Activity?, playlist: AudioPlaylist) {
        ApiClient.enqueue(DeletePlaylistRequest(playlist), { e ->
            if (activity != null) Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
        }) { }
    }
}
