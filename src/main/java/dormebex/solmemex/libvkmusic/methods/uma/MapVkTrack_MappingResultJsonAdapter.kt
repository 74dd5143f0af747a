/*
 * Converts MapVkTrack.MappingResult to and from JSON objects with the keys track, status and
 * extTrackId. Writing emits all three keys in that order, passing track to an UmaTrack adapter and
 * both strings to one shared String adapter. Reading walks the object once and dispatches on the
 * key's index in options. It checks required fields only after endObject, so every missing or null
 * required field is reported together in one JsonDataException. track is optional and stays null
 * when absent.
 */
package dormebex.solmemex.libvkmusic.methods.uma

import dormebex.solmemex.libvkmusic.objects.UmaTrack
import unnamed.JsonAdapter
import unnamed.JsonDataException
import unnamed.JsonReader
import unnamed.JsonWriter
import unnamed.Moshi
import unnamed.Util

public class MapVkTrack_MappingResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MapVkTrack.MappingResult>() {
  /**
   * Order matters: selectName returns the index in this list, so cases 0, 1 and 2 in fromJson must
   * match track, status and extTrackId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("track", "status", "extTrackId")

  private val trackAdapter: JsonAdapter<UmaTrack?> =
      moshi.adapter<UmaTrack?>(UmaTrack::class.java, emptySet(), "track")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "status")

  public override fun toJson(writer: JsonWriter, value: MapVkTrack.MappingResult?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("track")
    trackAdapter.toJson(writer, value.track)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("extTrackId")
    stringAdapter.toJson(writer, value.extTrackId)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): MapVkTrack.MappingResult {
    // Problems are collected and reported together after the whole object was read
    var errors: Set<Throwable> = emptySet()
    var track: UmaTrack? = null

    var status: String? = null
    var statusSet = false

    var extTrackId: String? = null
    var extTrackIdSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // track
          track = trackAdapter.fromJson(reader)
        }
        1 -> {
          // status
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            errors = errors + Util.unexpectedNull("status", "status", reader)
            // Marking it set keeps the later missing-property check from adding a second error for
            // a key that was present but null.
            statusSet = true
          } else {
            status = result
          }
        }
        2 -> {
          // extTrackId
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            errors = errors + Util.unexpectedNull("extTrackId", "extTrackId", reader)
            extTrackIdSet = true
          } else {
            extTrackId = result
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
    // Example: {"status":null} yields an unexpected-null error for status and a missing-property
    // error for extTrackId, thrown as two lines.
    if (!statusSet && status == null) {
      errors = errors + Util.missingProperty("status", "status", reader)
    }
    if (!extTrackIdSet && extTrackId == null) {
      errors = errors + Util.missingProperty("extTrackId", "extTrackId", reader)
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // The !! cannot fail here, since reaching this point means both strings were read non-null.
    return MapVkTrack.MappingResult(
      track = track,
      status = status!!,
      extTrackId = extTrackId!!
    )
  }

  public override fun toString(): String = "GeneratedJsonAdapter(MapVkTrack.MappingResult)"
}
