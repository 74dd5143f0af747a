/*
 * Converts EngineThemePreview to and from a JSON object with the keys bg and primary, using one
 * string adapter for both. Reading walks each key, keeps matches in locals and skips unknown keys.
 * Only after the closing brace does it check which fields were null or absent, and then it throws
 * once with every problem joined by newlines. Writing always emits both keys in the same order.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.Util

/** ADAPTER WITH REFLECTION OFF */

class EngineThemePreviewJsonAdapter(moshi: Moshi) : JsonAdapter<EngineThemePreview>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bg", "primary")
  /**
   * Obtained once from the Moshi instance and reused for both fields, when reading and when
   * writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "bg")

  override fun fromJson(reader: JsonReader): EngineThemePreview {
    // Errors are collected and reported together after the whole object is read
    var errors: Set<Throwable> = emptySet()
    reader.beginObject()
    var bg: String? = null
    var primary: String? = null
    // Marks a field that appeared with an explicit null, so the absence check after the loop does
    // not report it a second time.
    var bg_null = false
    var primary_null = false
    while (reader.hasNext()) {
      // selectName returns the key's position in options (0 for bg, 1 for primary) or -1 for any
      // other key; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = Util.unexpectedNull("bg", "bg", reader, errors)
                        bg_null = true
                    } else {
                        bg = _value
                    }
                }
        1 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = Util.unexpectedNull("primary", "primary", reader, errors)
                        primary_null = true
                    } else {
                        primary = _value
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
    // Example: {"bg":"#fff"} leaves primary null and primary_null false, so only primary is
    // reported as missing.
    if (bg == null && !bg_null) {
        errors = Util.missingProperty("bg", "bg", reader, errors)
    }
    if (primary == null && !primary_null) {
        errors = Util.missingProperty("primary", "primary", reader, errors)
    }
    if (errors.isNotEmpty()) {
        throw JsonDataException(errors.joinToString("\n"))
    }

    // Reaching this line means both locals hold non-null strings, because any null or absent field
    // added an error and caused a throw above.
    return EngineThemePreview(
      bg = bg as String,
      primary = primary as String
    )
  }

  override fun toJson(writer: JsonWriter, value_: EngineThemePreview?) {
    if (value_ == null) {
      // Writing a null value requires wrapping this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bg")
    stringAdapter.toJson(writer, value_.bg)
    writer.name("primary")
    stringAdapter.toJson(writer, value_.primary)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("EngineThemePreview").append(')')
  }
}
