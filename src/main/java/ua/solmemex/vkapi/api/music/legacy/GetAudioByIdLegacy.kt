/*
 * Makes the same audio getById call as GetAudioById, parsing its reply the same way.
 */
package ua.solmemex.vkapi.api.music.legacy

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import ua.solmemex.vkapi2.objects.music.AudioTrack
import vkx.ApiMethod

class GetAudioByIdLegacy: ApiMethod() {
  override fun section() = "audio"
  override fun method() = "getById"
  /**
   * Pins this call to version 5.90 instead of whatever ApiMethod returns by default.
   */
  override fun version() = "5.90"
  
  val adapter: JsonAdapter<Response> = moshi().adapter(Response::class.java)
  
  @Keep
  data class Response (
    val response: List<AudioTrack>
  )

}
