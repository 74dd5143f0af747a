/*
 * Converts GASearchResponse to and from a JSON object whose sections key holds an array, passing
 * each element to the GASearchSection adapter through a list adapter. Reading skips unknown keys
 * and treats a null or missing sections array as an error. It throws all collected errors in one
 * JsonDataException after the object ends. toJson writes the list back under the same key.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import unnamed.Util

/** ADAPTER WITH REFLECTION OFF */

class GASearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GASearchResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sections")
  /**
   * The list type is built as a parameterized MutableList of GASearchSection, so Moshi supplies a
   * collection adapter that reads a JSON array element by element.
   */
  private val sectionsAdapter: JsonAdapter<List<GASearchSection>> =
      moshi.adapter<List<GASearchSection>>(Types.newParameterizedType(MutableList::class.java,
      GASearchSection::class.java), emptySet(), "sections")

  override fun fromJson(reader: JsonReader): GASearchResponse {
    // Errors are collected and reported together after the whole object is read
    var errors: Set<Throwable> = emptySet()
    reader.beginObject()
    var sections: List<GASearchSection>? = null
    var sections_null = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
                    // An empty array gives an empty list, which is accepted; only null counts as
                    // an error here.
                    val _value = sectionsAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = Util.unexpectedNull("sections", "sections", reader, errors)
                        sections_null = true
                    } else {
                        sections = _value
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
    // Example: {"sections":null} sets sections_null, so this check adds nothing and only the null
    // error from the loop is thrown.
    if (sections == null && !sections_null) {
        errors = Util.missingProperty("sections", "sections", reader, errors)
    }
    if (errors.isNotEmpty()) {
        throw JsonDataException(errors.joinToString("\n"))
    }

    // Reaching here means sections was read as a non-null list.
    return GASearchResponse(
      sections = sections as List<GASearchSection>
    )
  }

  override fun toJson(writer: JsonWriter, value_: GASearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sections")
    sectionsAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GASearchResponse")
          .append(')')
  }
}
