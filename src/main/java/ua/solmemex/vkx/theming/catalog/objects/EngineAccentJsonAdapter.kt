/*
 * Converts EngineAccent to and from JSON with the keys id, name, hex and group. fromJson reads the
 * whole object first, recording a message for each explicit null and, after the object closes, one
 * for each key that never appeared. It then throws a single JsonDataException that joins all
 * messages with newlines. The four values reach the constructor only when no message was recorded,
 * which is why the non-null assertions there cannot fail.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.Util as JsonErrors

class EngineAccentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EngineAccent>() {
  val options: JsonReader.Options = JsonReader.Options.of("id", "name", "hex", "group")

  /**
   * The primitive int type serves id, and the single string delegate serves name, hex and group.
   */
  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): EngineAccent {
    // Errors are collected and reported together after the whole object was read.
    var errors: Set<String> = emptySet()
    reader.beginObject()
    var id: Int? = null
    var name: String? = null
    var hex: String? = null
    var group: String? = null
    // These flags tell a key given as null apart from an absent key, so each field produces either
    // an unexpected-null message or a missing-property message, never both.
    var idSetToNull = false
    var nameSetToNull = false
    var hexSetToNull = false
    var groupSetToNull = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = intAdapter.fromJson(reader)
          if (value == null) {
            // The returned set replaces errors and reading continues, so the later fields are
            // still checked.
            errors = JsonErrors.unexpectedNull("id", "id", reader, errors)
            idSetToNull = true
          } else {
            id = value
          }
        }
        1 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = JsonErrors.unexpectedNull("name", "name", reader, errors)
            nameSetToNull = true
          } else {
            name = value
          }
        }
        2 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = JsonErrors.unexpectedNull("hex", "hex", reader, errors)
            hexSetToNull = true
          } else {
            hex = value
          }
        }
        3 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = JsonErrors.unexpectedNull("group", "group", reader, errors)
            groupSetToNull = true
          } else {
            group = value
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
    // Example: {"id":null,"name":"x"} yields an unexpected-null message for id and
    // missing-property messages for hex and group, which come out as three lines in one exception.
    if (!idSetToNull && id == null) {
      errors = JsonErrors.missingProperty("id", "id", reader, errors)
    }
    if (!nameSetToNull && name == null) {
      errors = JsonErrors.missingProperty("name", "name", reader, errors)
    }
    if (!hexSetToNull && hex == null) {
      errors = JsonErrors.missingProperty("hex", "hex", reader, errors)
    }
    if (!groupSetToNull && group == null) {
      errors = JsonErrors.missingProperty("group", "group", reader, errors)
    }
    if (errors.size != 0) {
      // Every problem is reported at once instead of stopping at the first.
      throw JsonDataException(errors.joinToString("\n"))
    }
    return EngineAccent(
        id = id!!,
        name = name!!,
        hex = hex!!,
        group = group!!
    )
  }

  /**
   * All four fields are non-null, so every key is always written with a value.
   */
  override fun toJson(writer: JsonWriter, value_: EngineAccent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("hex")
    stringAdapter.toJson(writer, value_.hex)
    writer.name("group")
    stringAdapter.toJson(writer, value_.group)
    writer.endObject()
  }

  /**
   * 41 is only the starting capacity of the builder.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EngineAccent").append(')')
    }
}
