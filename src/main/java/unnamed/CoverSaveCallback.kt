package unnamed

import android.widget.Toast
import androidx.fragment.app.Fragment
import ua.solmemex.vkapi2.upload.MultipartPhotoUploader

/** Saves an uploaded cover as the playlist's cover, and says so on the fragment's screen. */
class CoverSaveCallback(private val fragment: Fragment) : (MultipartPhotoUploader.MultipartImageResponse) -> Unit {
    override fun invoke(response: MultipartPhotoUploader.MultipartImageResponse) {
        ApiClient.enqueue(SetPlaylistCover(response.hash, response.photo), CoverConfig.format) {
            fragment.context?.let { context -> Toast.makeText(context, it.url, Toast.LENGTH_SHORT).show() }
        }
    }
}
