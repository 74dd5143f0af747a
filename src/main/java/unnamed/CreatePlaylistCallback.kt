/*
 * Runs once the playlist exists. It sends one add request with all of the sheet's catalog tracks.
 * Only in that request's success callback does it ask for a cover upload server, upload the cover
 * file and pass the reply to CoverSaveCallback. Each failure goes to CoverConfig.format, which
 * logs it.
 */
package unnamed

import android.widget.Toast
import ua.solmemex.vkapi2.methods.upload.GetAudioPlaylistCoverUploadServer
import ua.solmemex.vkapi2.upload.MultipartPhotoUploader
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkxreborn.dialogs.playlist.SaveCatalogAsPlaylistBottomSheet

/**
 * The new playlist of the save-as-playlist sheet: the catalog's tracks go into it
 * (audio.addToPlaylist), then, when asked, the drawn cover is uploaded for it; the sheet closes.
 */
class CreatePlaylistCallback(
    private val sheet: SaveCatalogAsPlaylistBottomSheet,
    private val generateCover: Boolean,
    private val title: String
) : (AudioPlaylist) -> Unit {
    override fun invoke(playlist: AudioPlaylist) {
        val tracks = sheet.catalog.audios.orEmpty()
        // The application context is taken so the toast at the end can still use it after the
        // sheet is dismissed below.
        val context = sheet.requireContext().applicationContext
        // The cover is drawn and saved before the sheet is dismissed. When no cover is wanted this
        // is null, which skips the upload step.
        val cover = if (generateCover) SaveCatalogAsPlaylistBottomSheet.saveCoverToFile(sheet, title) else null
        // The track ids are joined with commas, so two tracks give "a,b" and an empty catalog
        // gives an empty string.
        val add = AddToPlaylistRequest(playlist, tracks.joinToString(",") { it.stringIdLite })
        WallLoader.load(add, CoverConfig.format) {
            Toast.makeText(context, playlist.title, Toast.LENGTH_SHORT).show()
            if (cover != null) {
                WallLoader.load<GetAudioPlaylistCoverUploadServer.UploadUrlResult>(
                    GetAudioPlaylistCoverUploadServer(playlist.id, playlist.ownerId), CoverConfig.format) { result ->
                    MultipartPhotoUploader.upload(result.uploadUrl, cover, CoverConfig.format, CoverSaveCallback(sheet))
                }
            }
        }
        // The sheet is dismissed at once, without waiting for the requests that were just started.
        sheet.dismiss()
    }
}
