/*
 * Sets a playlist cover by chaining three calls, each consuming the previous result. It requests
 * an upload server address for the playlist's owner id and id, uploads the file there with the
 * inherited uploadFile, then passes the returned hash and photo strings to SetPlaylistCover.
 */
package ua.solmemex.vkapi2.upload

import java.io.File
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkx.VKXApplication
import unnamed.ApiClient
import unnamed.GetPlaylistCoverUploadServer
import unnamed.JsonCodec
import unnamed.JsonCodecs
import unnamed.JsonModel
import unnamed.SetPlaylistCover
import unnamed.TypeReferences

object PlaylistPhotoUploader : BaseDataUploader<File, AudioPlaylist, PlaylistPhotoUploader.MultipartImageResponse, Unit>() {
    suspend fun uploadCover(file: File, playlist: AudioPlaylist) {
        val uploadServer = ApiClient.execute(GetPlaylistCoverUploadServer(playlist.ownerId, playlist.id)).firstStep

        val response = uploadFile(uploadServer, file)

        ApiClient.execute(SetPlaylistCover(response.hash, response.photo))
    }

    /**
     * Created anew on each access; it describes the two-field JSON reply of the cover upload.
     */
    override val responseCodec: JsonCodec<MultipartImageResponse>
        get() = JsonCodecs.create(VKXApplication.jsonFactory, TypeReferences.of(MultipartImageResponse::class.java))

    @JsonModel(generateAdapter = true)
    class MultipartImageResponse(
        val photo: String,
        val hash: String
    )
}
