package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import androidx.core.widget.doAfterTextChanged
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.dialogs.playlist.SaveCatalogAsPlaylistBottomSheet

/**
 * Colours of a drawn playlist cover from its artwork: the gradient is the artwork's average colour,
 * the title white on a dark artwork and black on a light one, the other text the same, a little
 * transparent.
 */
class CoverPalette(app: Application, bitmap: Bitmap) {
    @JvmField
    val gradientColor: Int

    @JvmField
    val titleColor: Int

    @JvmField
    val textColor: Int

    init {
        var r = 0L
        var g = 0L
        var b = 0L
        val step = maxOf(1, minOf(bitmap.width, bitmap.height) / 32)
        var n = 0L
        for (x in 0 until bitmap.width step step) for (y in 0 until bitmap.height step step) {
            val pixel = bitmap.getPixel(x, y)
            r += Color.red(pixel); g += Color.green(pixel); b += Color.blue(pixel); n++
        }
        val average = if (n == 0L) Color.DKGRAY else Color.rgb((r / n).toInt(), (g / n).toInt(), (b / n).toInt())
        gradientColor = (average and 0x00FFFFFF) or 0xE0000000.toInt()
        val light = (0.299 * Color.red(average) + 0.587 * Color.green(average) + 0.114 * Color.blue(average)) > 150
        titleColor = if (light) Color.BLACK else Color.WHITE
        textColor = (titleColor and 0x00FFFFFF) or 0xCC000000.toInt()
    }
}

/**
 * The artwork is in: the title field gets the catalog's title, and from now on the preview follows
 * what is typed and "create" makes the playlist.
 */
class PreviewRunnable(private val sheet: SaveCatalogAsPlaylistBottomSheet) : Runnable {
    override fun run() {
        val view = sheet.view ?: return
        val title = view.findViewById<TextInputEditText>(R.id.title_et)
        if (title.text.isNullOrEmpty()) title.setText(sheet.catalog.section?.title)
        title.doAfterTextChanged { SaveCatalogAsPlaylistBottomSheet.updatePreview(sheet, it.toString()) }
        view.findViewById<MaterialButton>(R.id.playlist_create_action).apply {
            isEnabled = true
            setOnClickListener { SaveCatalogAsPlaylistBottomSheet.createPlaylist(sheet) }
        }
    }
}

/**
 * The playlist is created: the catalog's tracks go into it and, when asked, the drawn cover is
 * uploaded as its cover; then the sheet closes.
 */
class CreatePlaylistCallback(
    private val sheet: SaveCatalogAsPlaylistBottomSheet,
    private val generateCover: Boolean,
    private val title: String
) : (AudioPlaylist) -> Unit {
    override fun invoke(playlist: AudioPlaylist) {
        val context = sheet.requireContext().applicationContext
        sheet.catalog.audios?.takeIf { it.isNotEmpty() }?.let { AddToPlaylistRequest(it, playlist).execute(CoverConfig.format) { } }
        if (generateCover) {
            val file = SaveCatalogAsPlaylistBottomSheet.saveCoverToFile(sheet, title)
            WallLoader.load(CoverUploadRequest(playlist.id, playlist.ownerId), CoverConfig.format) {
                CoverUploader.upload(it.uploadUrl, file, CoverConfig.format, CoverSaveCallback(sheet))
            }
        }
        Toast.makeText(context, "Плейлист \"${playlist.title}\" создан", Toast.LENGTH_SHORT).show()
        sheet.dismiss()
    }
}
