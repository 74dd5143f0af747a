/*
 * Shows a dialog that edits the title and description of a ModernPlaylistBottomSheet's playlist,
 * and on confirm sends EditPlaylistRequest with the entered values. The values are copied into the
 * sheet's playlist object only after the request succeeds. A failed request leaves that object
 * unchanged and shows the error as a toast. EditPlaylistRequest fills in its owner, playlist id,
 * title and description parameters as it is built.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.dialogs.audio.ModernPlaylistBottomSheet

/**
 * The playlist sheet's "edit": a dialog with the playlist's title and description; "Изменить" saves
 * them on the server (audio.editPlaylist) and in the sheet's playlist.
 */
class PlaylistEditAction(private val sheet: ModernPlaylistBottomSheet) {
    fun execute() {
        val context = sheet.requireActivity()
        val playlist = sheet.playlist
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_two_fields, null)
        val title = view.findViewById<EditText>(R.id.title)
        val description = view.findViewById<EditText>(R.id.second_field)
        title.hint = "Название"
        description.hint = "Описание"
        title.setText(playlist.title)
        description.setText(playlist.description)
        AlertDialog.Builder(context, R.style.DialogTheme)
            .setView(view)
            .setTitle("Редактирование плейлиста")
            .setPositiveButton("Изменить") { _, _ ->
                val newTitle = title.text.toString()
                val newDescription = description.text.toString()
                // The fields are read when the button is pressed, so the request carries the
                // user's edits, and an emptied field is sent as an empty string.
                EditPlaylistRequest(playlist, newTitle, newDescription).execute({ e ->
                    Toast.makeText(context.applicationContext, e.message, Toast.LENGTH_LONG).show()
                }) {
                    // Runs only in the success callback, so the local playlist changes only once
                    // the server has accepted the change.
                    playlist.title = newTitle
                    playlist.description = newDescription
                    Toast.makeText(context.applicationContext, "Плейлист изменён", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Отменить", null)
            .show()
    }
}

/** audio.editPlaylist: new title and description of the user's playlist; answers 1. */
class EditPlaylistRequest(playlist: ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist, title: String, description: String?) :
    ApiRequest<Int>(Int::class.javaObjectType) {
    override fun getGroup() = "audio"
    override fun getMethod() = "editPlaylist"

    /**
     * The parameters are added in init, so a request has them all as soon as it is constructed.
     */
    init {
        addIntParam("owner_id", playlist.ownerId)
        addIntParam("playlist_id", playlist.id)
        addParam("title", title)
        addParam("description", description)
    }
}
