package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.dialogs.playlist.SaveCatalogAsPlaylistBottomSheet

/**
 * Once the save-as-playlist sheet has its artwork: the title field starts from the section's
 * title and redraws the cover preview as it is typed, and the create button saves the playlist.
 */
class PreviewRunnable(private val sheet: SaveCatalogAsPlaylistBottomSheet) : Runnable {
    override fun run() {
        val view = sheet.view ?: return
        val title = view.findViewById<TextInputEditText>(R.id.title_et)
        if (title.text.isNullOrEmpty()) title.setText(sheet.catalog.section?.title)
        title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = SaveCatalogAsPlaylistBottomSheet.updatePreview(sheet, s.toString())
        })
        view.findViewById<MaterialButton>(R.id.playlist_create_action).setOnClickListener {
            SaveCatalogAsPlaylistBottomSheet.createPlaylist(sheet)
        }
    }
}
