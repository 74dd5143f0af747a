/*
 * Turns a JSON object with a result key into GASearchHit and back, with the song contents handled
 * by the GeniusSong adapter from Moshi. Unknown keys are skipped. A null result and an absent
 * result are each recorded as an error, and all errors are thrown together as one
 * JsonDataException after endObject. toJson writes the same key name.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.Util

/** ADAPTER WITH REFLECTION OFF */

class GASearchHitJsonAdapter(moshi: Moshi) : JsonAdapter<GASearchHit>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")
  private val geniusSongAdapter: JsonAdapter<GeniusSong> = moshi.adapter<GeniusSong>(GeniusSong::class.java, emptySet(), "result")

  override fun fromJson(reader: JsonReader): GASearchHit {
    // Errors are collected and reported together after the whole object is read
    var errors: Set<Throwable> = emptySet()
    reader.beginObject()
    var result: GeniusSong? = null
    // Separates "result": null from a missing result key, so each case yields exactly one error.
    var result_null = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
                    val _value = geniusSongAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = Util.unexpectedNull("result", "result", reader, errors)
                        result_null = true
                    } else {
                        result = _value
                    }
                }
        -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      }
    }
    reader.endObject()
    // Example: {} leaves result null and result_null false, which produces a missing-property
    // error.
    if (result == null && !result_null) {
        errors = Util.missingProperty("result", "result", reader, errors)
    }
    if (errors.isNotEmpty()) {
        throw JsonDataException(errors.joinToString("\n"))
    }

    // Only reached with a non-null result, because every other path threw above.
    return GASearchHit(
      result = result as GeniusSong
    )
  }

  override fun toJson(writer: JsonWriter, value_: GASearchHit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    // The result key is always written, followed by the song's nested object.
    geniusSongAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GASearchHit")
          .append(')')
  }
}
