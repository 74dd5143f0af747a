package unnamed

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** Creates and deletes the user's playlists on the server, then runs [onDone] (with the error, if any). */
class PlaylistManager {
    fun create(title: String, onDone: (Throwable?) -> Unit) {
        PlaylistRequest(title, null).execute({ onDone(it) }) { onDone(null) }
    }

    fun delete(playlist: AudioPlaylist, onDone: (Throwable?) -> Unit) {
        DeletePlaylistRequest(playlist).execute({ onDone(it) }) { onDone(null) }
    }
}
