/*
 * Uploads an audio file in three dependent steps: it asks the API for an upload server address,
 * sends the file there through the inherited uploadFile, then saves the track. The save call
 * receives the server, audio and hash fields of the parsed upload reply, plus the metadata's
 * artist and title.
 */
package ua.solmemex.vkapi2.upload

import java.io.File
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication
import unnamed.ApiClient
import unnamed.AudioMetadata
import unnamed.GetAudioUploadServer
import unnamed.JsonCodec
import unnamed.JsonCodecs
import unnamed.JsonModel
import unnamed.SaveAudio
import unnamed.TypeReferences

object AudioUploader : BaseDataUploader<File, AudioMetadata, AudioUploader.UploadResponse, AudioTrack>() {

    /**
     * Builds a fresh codec from the application's JSON factory on every access, typed to the
     * three-field upload reply.
     */
    override val responseCodec: JsonCodec<UploadResponse>
        get() = JsonCodecs.create(VKXApplication.jsonFactory, TypeReferences.of(UploadResponse::class.java))


    suspend fun uploadAudio(file: File, metadata: AudioMetadata): AudioTrack {
        val uploadUrl = ApiClient.execute(GetAudioUploadServer()).firstStep

        val response = uploadFile(uploadUrl, file)

        return ApiClient.execute(SaveAudio(response.server, response.audio, response.hash, metadata.artist, metadata.title))
    }

    @JsonModel(generateAdapter = true)
    class UploadResponse(
        val hash: String,
        val server: String,
        val audio: String
    )
}
