package unnamed

import com.squareup.moshi.Json

/** audio.getUploadServer: where to upload a track file. */
class GetAudioUploadServer : ApiRequest<GetAudioUploadServer.UploadServer>(UploadServer::class.java) {
    override fun getGroup() = "audio"
    override fun getMethod() = "getUploadServer"

    /** [firstStep] is the upload URL. */
    class UploadServer(@Json(name = "upload_url") val firstStep: String)
}
