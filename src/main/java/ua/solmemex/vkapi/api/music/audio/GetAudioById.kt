/*
 * Names the audio section's getById call for ApiMethod and keeps a Moshi adapter that reads its
 * reply as AudioTrack objects under response.
 */
package ua.solmemex.vkapi.api.music.audio

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import ua.solmemex.vkapi2.objects.music.AudioTrack
import vkx.ApiMethod

class GetAudioById: ApiMethod() {
  override fun section() = "audio"
  override fun method() = "getById"
  
  val adapter: JsonAdapter<Response> = moshi().adapter(Response::class.java)

  @Keep
  data class Response (
    val response: List<AudioTrack>
  )
}
