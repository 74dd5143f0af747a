/*
 * Converts MapVkTrack.MigrationResult to and from a JSON object whose only known key is mapping.
 * The list adapter is requested with a parameterized List type, so moshi knows the element type is
 * MappingResult. Reading skips unknown keys. A missing or null mapping ends in a
 * JsonDataException, thrown only after the whole object has been consumed.
 */
package dormebex.solmemex.libvkmusic.methods.uma

import unnamed.JsonAdapter
import unnamed.JsonDataException
import unnamed.JsonReader
import unnamed.JsonWriter
import unnamed.Moshi
import unnamed.Types
import unnamed.Util

public class MapVkTrack_MigrationResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MapVkTrack.MigrationResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mapping")

  private val mappingAdapter: JsonAdapter<List<MapVkTrack.MappingResult>> =
      moshi.adapter<List<MapVkTrack.MappingResult>>(Types.newParameterizedType(List::class.java,
      MapVkTrack.MappingResult::class.java), emptySet(), "mapping")

  /**
   * A null value throws instead of writing JSON null, so callers need a null-safe wrapper for
   * nullable values.
   */
  public override fun toJson(writer: JsonWriter, value: MapVkTrack.MigrationResult?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mapping")
    mappingAdapter.toJson(writer, value.mapping)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): MapVkTrack.MigrationResult {
    // Problems are collected and reported together after the whole object was read
    var errors: Set<Throwable> = emptySet()
    var mapping: List<MapVkTrack.MappingResult>? = null
    var mappingSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // mapping
          val result = mappingAdapter.fromJson(reader)
          if (result == null) {
            errors = errors + Util.unexpectedNull("mapping", "mapping", reader)
            // Setting the flag stops the missing-property check from also firing, so a null
            // mapping gives one error, not two.
            mappingSet = true
          } else {
            mapping = result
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
    // Example: {"other":1} skips other, leaves mapping null and unset, and fails with a
    // missing-property error.
    if (!mappingSet && mapping == null) {
      errors = errors + Util.missingProperty("mapping", "mapping", reader)
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    return MapVkTrack.MigrationResult(
      mapping = mapping!!
    )
  }

  public override fun toString(): String = "GeneratedJsonAdapter(MapVkTrack.MigrationResult)"
}
