/*
 * Reads and writes GAResponse<T> as an object with a response key, where the adapter for T comes
 * from the single type argument passed in types. Unlike the other adapters here, reading records
 * no errors: an absent or null response simply yields a GAResponse whose response is null.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** ADAPTER WITH REFLECTION OFF */

class GAResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<GAResponse<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response")
  /**
   * Built from types[0] while the object is being constructed; the init block below then checks
   * that exactly one type argument was supplied.
   */
  private val responseAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "response")

  init {
            require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
  }

  override fun fromJson(reader: JsonReader): GAResponse<T> {
    var response: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Whatever the nested adapter returns, including null, is stored; a repeated key keeps the
        // last value.
        0 -> response = responseAdapter.fromJson(reader)
        -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      }
    }
    reader.endObject()
    return GAResponse(
      response = response
    )
  }

  override fun toJson(writer: JsonWriter, value_: GAResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    // A null response is handed to the nested adapter as it is.
    responseAdapter.toJson(writer, value_.response)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GAResponse")
          .append(')')
  }
}
