/*
 * Offers two choices. One asks for a title and creates a playlist through PlaylistManager. The
 * other lists the user's owned playlists and deletes the one picked. Every server result,
 * including a failed load of that list, goes to done, which shows the error as a toast or runs
 * onChanged.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkx.R

/**
 * Managing the user's playlists: create one (asks for its title) or delete one of the user's own
 * (picked from a list); [onChanged] runs after either has been done on the server.
 */
class PlaylistMenu(
    private val context: Context,
    private val onChanged: () -> Unit,
    private val manager: PlaylistManager,
    private val root: ViewGroup?,
    private val icons: Pair<Int, Int>
) {
    fun show() {
        DialogBuilder(context, R.style.DialogTheme)
            .setTitle(R.string.playlists_manage)
            .setItems(arrayOf(context.getString(R.string.playlist_create), context.getString(R.string.playlist_delete))) { _, which ->
                if (which == 0) askTitle() else pickToDelete()
            }
            .show()
    }

    private fun askTitle() {
        val field = EditText(context)
        DialogBuilder(context, R.style.DialogTheme)
            .setIcon(icons.first)
            .setTitle(R.string.playlist_create)
            .setView(field)
            .setPositiveButton(R.string.playlist_create) { _, _ ->
                val title = field.text.toString().trim()
                // The title is trimmed, and a blank one is dropped without any request or message.
                if (title.isNotEmpty()) manager.create(title, ::done)
            }
            .show()
    }

    private fun pickToDelete() {
        // Only the first 100 owned playlists are loaded, from offset 0, so any beyond them can't
        // be picked here.
        PlaylistsLoader(UserIds.currentUserId(), 0, 100, "owned").execute(::done) { page ->
            val own: List<AudioPlaylist> = page.items.orEmpty()
            // The rows are built from own in order, so which picks the matching playlist; a null
            // title shows as an empty row.
            DialogBuilder(context, R.style.DialogTheme)
                .setIcon(icons.second)
                .setTitle(R.string.playlist_delete)
                .setItems(own.map { it.title ?: "" }.toTypedArray()) { _, which -> manager.delete(own[which], ::done) }
                .show()
        }
    }

    private fun done(error: Throwable?) {
        if (error != null) Toast.makeText(context, error.message, Toast.LENGTH_LONG).show() else onChanged()
    }
}
