/*
 * Converts DirectAuthResponse to and from a JSON object with snake_case keys. toJson writes all
 * nine keys in a fixed order through two nullable adapters. fromJson starts every field at null
 * and fills a field when its key matches the options list by index. It skips unknown keys and
 * records no error for missing or null keys, because every property accepts null.
 */
package ua.solmemex.vkapi2.objects.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DirectAuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DirectAuthResponse>() {
  /**
   * The order here fixes the indices 0–8 in fromJson's when, so "captcha_sid" is 6. Adding a key
   * means placing it at the same position in both lists.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "access_token",
      "error", "error_description", "validation_type", "phone_mask", "captcha_sid", "captcha_img",
      "validation_sid")

  /**
   * javaObjectType requests the boxed Long, so this adapter can carry a null user_id.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "user_id")

  /**
   * One nullable String adapter serves all eight string keys; "access_token" only labels it.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "access_token")

  override fun toJson(writer: JsonWriter, value: DirectAuthResponse?) {
    // Null is rejected instead of being written as JSON null; callers must use nullSafe() to allow
    // it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its value is null. Whether that appears as JSON null or is
    // dropped depends on the writer's serializeNulls setting.
    writer.name("user_id")
    longAdapter.toJson(writer, value.userId)
    writer.name("access_token")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("error")
    stringAdapter.toJson(writer, value.error)
    writer.name("error_description")
    stringAdapter.toJson(writer, value.errorDescription)
    writer.name("validation_type")
    stringAdapter.toJson(writer, value.validationType)
    writer.name("phone_mask")
    stringAdapter.toJson(writer, value.phoneMask)
    writer.name("captcha_sid")
    stringAdapter.toJson(writer, value.captchaSid)
    writer.name("captcha_img")
    stringAdapter.toJson(writer, value.captchaImg)
    writer.name("validation_sid")
    stringAdapter.toJson(writer, value.validationSid)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): DirectAuthResponse {
    // Each local stays null if its key never appears, so {"error":"x"} yields an object with
    // userId and accessToken null.
    var userId: Long? = null
    var accessToken: String? = null
    var error: String? = null
    var errorDescription: String? = null
    var validationType: String? = null
    var phoneMask: String? = null
    var captchaSid: String? = null
    var captchaImg: String? = null
    var validationSid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, each match overwrites the previous value, so the last occurrence wins.
        0 -> userId = longAdapter.fromJson(reader)
        1 -> accessToken = stringAdapter.fromJson(reader)
        2 -> error = stringAdapter.fromJson(reader)
        3 -> errorDescription = stringAdapter.fromJson(reader)
        4 -> validationType = stringAdapter.fromJson(reader)
        5 -> phoneMask = stringAdapter.fromJson(reader)
        6 -> captchaSid = stringAdapter.fromJson(reader)
        7 -> captchaImg = stringAdapter.fromJson(reader)
        8 -> validationSid = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched value is discarded so reading resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments tie each local to its property regardless of the constructor's parameter
    // order.
    return DirectAuthResponse(
        userId = userId,
        accessToken = accessToken,
        error = error,
        errorDescription = errorDescription,
        validationType = validationType,
        phoneMask = phoneMask,
        captchaSid = captchaSid,
        captchaImg = captchaImg,
        validationSid = validationSid
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(DirectAuthResponse)"
}
