/*
 * Reads and writes GeniusSongStats, which has no required fields, so fromJson never collects
 * errors of its own. A missing pageviews name leaves the value null, unknown names are skipped,
 * and a repeated name keeps the last value. toJson still rejects a null stats object.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GeniusSongStatsJsonAdapter(moshi: Moshi) : JsonAdapter<GeniusSongStats>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pageviews")

  /**
   * Uses the boxed Long type, so the adapter can return null for a JSON null pageviews instead of
   * failing.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "pageviews")

  public override fun fromJson(reader: JsonReader): GeniusSongStats {
    var pageviews: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pageviews = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeniusSongStats(
      pageviews = pageviews
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GeniusSongStats?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageviews")
    longAdapter.toJson(writer, value_.pageviews)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GeniusSongStats").append(')')
    }
}
