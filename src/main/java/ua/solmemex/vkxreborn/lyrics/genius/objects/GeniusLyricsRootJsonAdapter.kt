/*
 * Converts between JSON objects and GeniusLyricsRoot by hand, using Moshi's streaming reader and
 * writer. fromJson walks the object's names once and matches each one against options by index. It
 * hands the value to stringAdapter and skips any other name. Errors for a null or absent plain are
 * gathered and thrown together as one JsonDataException, only after endObject has consumed the
 * whole object. toJson writes the single plain field and rejects a null root.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GeniusLyricsRootJsonAdapter(moshi: Moshi) : JsonAdapter<GeniusLyricsRoot>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plain")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "plain")

  public override fun fromJson(reader: JsonReader): GeniusLyricsRoot {
    // All problems are collected and reported together after the object is read
    var errors: Set<String> = emptySet()
    reader.beginObject()
    var plain: String? = null
    // Marks an explicit null so that the missing-property check after the loop does not report
    // plain a second time.
    var plain_wasNull: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val plain_ = stringAdapter.fromJson(reader)
          if (plain_ == null) {
            errors = errors + Util.unexpectedNull("plain", "plain", reader).message.orEmpty()
            plain_wasNull = true
          } else {
            plain = plain_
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
    if (plain == null && !plain_wasNull) {
      errors = errors + Util.missingProperty("plain", "plain", reader).message.orEmpty()
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // plain is non-null here, because any null or absent plain has already caused the throw above.
    return GeniusLyricsRoot(
      plain = plain!!
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GeniusLyricsRoot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plain")
    stringAdapter.toJson(writer, value_.plain)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GeniusLyricsRoot").append(')')
    }
}
