package unnamed

import ua.solmemex.vkapi2.upload.MultipartPhotoUploader
import java.io.File

/** Uploads a playlist cover to the upload URL; see MultipartPhotoUploader. */
object CoverUploader {
    @JvmStatic
    fun upload(
        url: String,
        file: File,
        onError: (Throwable) -> Unit,
        onOk: (MultipartPhotoUploader.MultipartImageResponse) -> Unit,
    ) = MultipartPhotoUploader.upload(url, file, onError, onOk)
}
