package unnamed

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.dialogs.audio.ModernAudioBottomSheet

/** The track sheet's header buttons: 0 adds the track to the user's music, 1 opens the sheet to its full height. */
class SheetClickListener(private val kind: Int, private val sheet: ModernAudioBottomSheet) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val context = view.context.applicationContext
                AddAudioRequest(sheet.track).execute({ e -> Toast.makeText(context, e.message, Toast.LENGTH_LONG).show() }) {
                    Toast.makeText(context, "Добавлено в мою музыку", Toast.LENGTH_SHORT).show()
                }
                sheet.dismiss()
            }
            1 -> (sheet.dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}

/** The confirm dialog of the track sheet; 1 deletes the user's own track from the user's music. */
class TrackDialogListener(private val kind: Int, private val sheet: ModernAudioBottomSheet, private val activity: AppActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 1) {
            AudioDeleteRequest(sheet.track).execute({ e -> activity.showMessage(e.message ?: e.toString()) }) {
                activity.showMessage("Аудиозапись удалена")
            }
        }
    }
}

/** "Изменить" of the rename dialog: the new title and artist go to the server (audio.edit) and into the track. */
class RenameConfirmListener(private val sheet: ModernAudioBottomSheet, private val title: EditText, private val artist: EditText) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val track = sheet.track
        val newTitle = title.text.toString()
        val newArtist = artist.text.toString()
        val context = title.context.applicationContext
        EditAudioRequest(track, newTitle, newArtist).execute({ e -> Toast.makeText(context, e.message, Toast.LENGTH_LONG).show() }) {
            track.title = newTitle
            track.artist = newArtist
            TrackRefreshCallback.show(sheet, track)
            Toast.makeText(context, "Аудиозапись изменена", Toast.LENGTH_SHORT).show()
        }
        sheet.dismiss()
    }
}

/** The track as the server has it now, taken into the sheet's track and shown in its header (on opening). */
class TrackRefreshCallback(private val task: Any, private val tracks: List<AudioTrack>) : (ModernAudioBottomSheet) -> Unit {
    override fun invoke(sheet: ModernAudioBottomSheet) {
        tracks.firstOrNull()?.let { show(sheet, it) }
    }

    companion object {
        fun show(sheet: ModernAudioBottomSheet, fresh: AudioTrack) {
            val track = sheet.track
            if (fresh !== track) {
                track.title = fresh.title
                track.artist = fresh.artist
                track.subtitle = fresh.subtitle
                track.url = fresh.url
                track.duration = fresh.duration
                track.album = fresh.album
                track.mainArtists = fresh.mainArtists
                track.lyricsId = fresh.lyricsId
            }
            val view = sheet.view ?: return
            view.findViewById<TextView>(R.id.track_sheet_title)?.text = track.title
            view.findViewById<TextView>(R.id.track_sheet_artist)?.text = track.artist
            track.album?.title?.let { view.findViewById<TextView>(R.id.track_sheet_album)?.text = it }
        }
    }
}

/** The answer of the sheet's "refresh from the server" (audio.getById): the track is updated and stays open. */
class AudiosResultCallback(private val sheet: ModernAudioBottomSheet) : (List<AudioTrack>) -> Unit {
    override fun invoke(tracks: List<AudioTrack>) {
        val fresh = tracks.firstOrNull()
        sheet.context?.let {
            Toast.makeText(it, if (fresh != null) "Аудиозапись обновлена" else "Аудиозапись не найдена", Toast.LENGTH_SHORT).show()
        }
        if (fresh != null) TrackRefreshCallback.show(sheet, fresh)
    }
}

/** What the track sheet's header buttons do, said on a long press. */
object LongClickHints {
    private fun hint(text: String) = View.OnLongClickListener {
        Toast.makeText(it.context, text, Toast.LENGTH_SHORT).show()
        true
    }

    @JvmField
    val ownTrack = hint("Удалить из моей музыки")

    @JvmField
    val otherTrack = hint("Добавить в мою музыку")

    @JvmField
    val moreButton = hint("Все действия")
}

object DialogListeners {
    /** Closes the dialog. */
    @JvmField
    val cancel = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
}

/** audio.add: puts another owner's track into the user's music; answers the new id. */
class AddAudioRequest(track: AudioTrack) : ApiRequest<Int>(Int::class.javaObjectType) {
    override fun getGroup() = "audio"
    override fun getMethod() = "add"

    init {
        addIntParam("audio_id", track.id)
        addIntParam("owner_id", track.ownerId)
        addParam("access_key", track.accessKey)
    }
}

/** audio.edit: new title and artist of the user's own track; answers the track's id. */
class EditAudioRequest(track: AudioTrack, title: String, artist: String) : ApiRequest<Int>(Int::class.javaObjectType) {
    override fun getGroup() = "audio"
    override fun getMethod() = "edit"

    init {
        addIntParam("owner_id", track.ownerId)
        addIntParam("audio_id", track.id)
        addParam("title", title)
        addParam("artist", artist)
    }
}

/** The signed-in user's account. */
object UserAccount {
    @JvmStatic
    val userId: Int
        get() = ApiSession.instance.userId()
}

typealias AppLogger = Logger
