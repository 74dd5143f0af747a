/*
 * Converts EngineCatalogGroup to and from JSON with the keys id and name. fromJson reads the whole
 * object before checking it, so an explicit null and an absent key each add their own message. All
 * messages end up in one JsonDataException, and the constructor is reached only when both strings
 * were read as non-null.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.Util as JsonErrors

class EngineCatalogGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EngineCatalogGroup>() {
  val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * One string delegate decodes and encodes both id and name.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): EngineCatalogGroup {
    // Errors are collected and reported together after the whole object was read.
    var errors: Set<String> = emptySet()
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    // Set when a key is present with a null value, so the missing-property check after the loop
    // does not report it a second time.
    var idSetToNull = false
    var nameSetToNull = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (!idSetToNull && id == null) {
      errors = JsonErrors.missingProperty("id", "id", reader, errors)
    }
    // Same test as for id with the operands swapped; the result is identical.
    if (name == null && !nameSetToNull) {
      errors = JsonErrors.missingProperty("name", "name", reader, errors)
    }
    // Example: {} yields two missing-property messages, one for id and one for name, joined by a
    // newline.
    if (errors.size != 0) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    return EngineCatalogGroup(
        id = id!!,
        name = name!!
    )
  }

  /**
   * Both fields are written unconditionally because neither can be null.
   */
  override fun toJson(writer: JsonWriter, value_: EngineCatalogGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EngineCatalogGroup").append(')')
    }
}
