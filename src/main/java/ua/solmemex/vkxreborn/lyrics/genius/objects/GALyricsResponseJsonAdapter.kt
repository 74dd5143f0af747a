/*
 * Maps GALyricsResponse to a JSON object holding one key, song, and leaves the song's own contents
 * to the GeniusSong adapter that the Moshi instance supplies. Reading skips other keys and records
 * a null or absent song as an error. It then throws a JsonDataException once the object is closed.
 * Writing always emits the song key.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.Util

/** ADAPTER WITH REFLECTION OFF */

class GALyricsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GALyricsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("song")
  private val geniusSongAdapter: JsonAdapter<GeniusSong> = moshi.adapter<GeniusSong>(GeniusSong::class.java, emptySet(), "song")

  override fun fromJson(reader: JsonReader): GALyricsResponse {
    // Errors are collected and reported together after the whole object is read
    var errors: Set<Throwable> = emptySet()
    reader.beginObject()
    var song: GeniusSong? = null
    // Set when song is explicitly null, so it is reported as an unexpected null rather than also
    // as missing.
    var song_null = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
                    val _value = geniusSongAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = Util.unexpectedNull("song", "song", reader, errors)
                        song_null = true
                    } else {
                        song = _value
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
    // Example: {"lyrics":"x"} skips lyrics and leaves song null with song_null false, so a
    // missing-property error is added and then thrown.
    if (song == null && !song_null) {
        errors = Util.missingProperty("song", "song", reader, errors)
    }
    if (errors.isNotEmpty()) {
        throw JsonDataException(errors.joinToString("\n"))
    }

    return GALyricsResponse(
      song = song as GeniusSong
    )
  }

  override fun toJson(writer: JsonWriter, value_: GALyricsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("song")
    // The song value passes straight to the nested adapter; the property's type is non-null, so no
    // check is made here.
    geniusSongAdapter.toJson(writer, value_.song)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GALyricsResponse").append(')')
  }
}
