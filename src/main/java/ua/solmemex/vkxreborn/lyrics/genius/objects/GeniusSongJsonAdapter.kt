/*
 * Reads and writes GeniusSong JSON, passing the nested lyrics and stats objects to adapters
 * obtained from the supplied Moshi instance. fromJson accepts the names in any order and skips
 * unknown ones. Only id is required: a null or missing id adds a message, and all messages are
 * thrown together once the object has been read. lyrics and stats stay null when their names are
 * absent.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GeniusSongJsonAdapter(moshi: Moshi) : JsonAdapter<GeniusSong>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lyrics", "stats")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val lyricsRootAdapter: JsonAdapter<GeniusLyricsRoot?> =
      moshi.adapter(GeniusLyricsRoot::class.java, emptySet(), "lyrics")

  private val statsAdapter: JsonAdapter<GeniusSongStats?> =
      moshi.adapter(GeniusSongStats::class.java, emptySet(), "stats")

  public override fun fromJson(reader: JsonReader): GeniusSong {
    // All problems are collected and reported together after the object is read
    var errors: Set<String> = emptySet()
    reader.beginObject()
    var id: Int? = null
    var lyrics: GeniusLyricsRoot? = null
    var stats: GeniusSongStats? = null
    // Separates an explicit null id from an absent one, so the check after the loop adds no second
    // message.
    var id_wasNull: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val id_ = intAdapter.fromJson(reader)
          if (id_ == null) {
            errors = errors + Util.unexpectedNull("id", "id", reader).message.orEmpty()
            id_wasNull = true
          } else {
            id = id_
          }
        }
        // A repeated name overwrites the earlier value without raising an error, and the same
        // holds for id and stats.
        1 -> lyrics = lyricsRootAdapter.fromJson(reader)
        2 -> stats = statsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (id == null && !id_wasNull) {
      errors = errors + Util.missingProperty("id", "id", reader).message.orEmpty()
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // id is non-null at this point, because any null or missing id has already led to the throw.
    return GeniusSong(
      id = id!!,
      lyrics = lyrics,
      stats = stats
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GeniusSong?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are always written in the fixed order id, lyrics, stats, whatever order the input
    // used.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("lyrics")
    lyricsRootAdapter.toJson(writer, value_.lyrics)
    writer.name("stats")
    statsAdapter.toJson(writer, value_.stats)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GeniusSong").append(')')
    }
}
