/*
 * Converts AudioAdd.AddResponse to and from a JSON object with one integer key, "response". toJson
 * writes that key. fromJson reads the keys, skips unknown ones, and collects a problem if
 * "response" is null or absent. If any problem was collected, it throws one JsonDataException.
 */
package ua.solmemex.vkapi2.methods.audio.library

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.Util

class AudioAdd_AddResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AudioAdd.AddResponse>() {
  /**
   * Index 0 in selectName matches "response"; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("response")

  /**
   * The third argument is the field name Moshi uses in this adapter's error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "response")

  override fun toJson(writer: JsonWriter, value: AudioAdd.AddResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    intAdapter.toJson(writer, value.response)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): AudioAdd.AddResponse {
    var response: Int? = null
    // Tracks whether the key appeared at all, separately from whether its value was null, so a
    // missing key and a null value are reported through different calls.
    var response_set = false
    var errors: Set<String> = emptySet()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // response is not nullable
          response = intAdapter.fromJson(reader)
          // A null is recorded rather than thrown, so the loop keeps reading the rest of the
          // object.
          if (response == null) {
            errors = Util.unexpectedNull("response", "response", reader, errors)
          }
          response_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This can only be checked after endObject, once every key has been consumed.
    if (!response_set) {
      errors = Util.missingProperty("response", "response", reader, errors)
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // The cast cannot fail here: reaching this line means response was seen and was non-null. For
    // example, {"response": 5} gives AddResponse(5), while {} throws.
    return AudioAdd.AddResponse(
        response as Int
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(AudioAdd.AddResponse)"
}
