/*
 * Reads and writes GASearchSection as a JSON object with a string type and a hits array. It uses a
 * string adapter for the first field and a list adapter of GASearchHit for the second. Parsing
 * loops over the keys, keeps matches in locals with a null flag for each field, and skips
 * everything else. After endObject it adds a missing-property error for any field that was neither
 * set nor null. If any error was gathered, all of them are joined by newlines into one
 * JsonDataException; otherwise both values go into the constructor.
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

class GASearchSectionJsonAdapter(moshi: Moshi) : JsonAdapter<GASearchSection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "hits")
  /**
   * This string adapter is used only for type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

  private val hitsAdapter: JsonAdapter<List<GASearchHit>> =
      moshi.adapter<List<GASearchHit>>(Types.newParameterizedType(MutableList::class.java,
      GASearchHit::class.java), emptySet(), "hits")

  override fun fromJson(reader: JsonReader): GASearchSection {
    // Errors are collected and reported together after the whole object is read
    var errors: Set<Throwable> = emptySet()
    reader.beginObject()
    var type: String? = null
    var hits: List<GASearchHit>? = null
    var type_null = false
    var hits_null = false
    while (reader.hasNext()) {
      // Index 0 means type and 1 means hits, following the order given to Options.of.
      when (reader.selectName(options)) {
        0 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = Util.unexpectedNull("type", "type", reader, errors)
                        type_null = true
                    } else {
                        type = _value
                    }
                }
        1 -> {
                    // Each hit in the array is read by the element adapter. Exceptions raised
                    // while reading a hit propagate out of this call instead of joining the errors
                    // set.
                    val _value = hitsAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = Util.unexpectedNull("hits", "hits", reader, errors)
                        hits_null = true
                    } else {
                        hits = _value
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
    // Example: {"type":"song"} adds one missing error for hits. {"type":null} adds a null error
    // for type and a missing error for hits, and both appear in the thrown message.
    if (type == null && !type_null) {
        errors = Util.missingProperty("type", "type", reader, errors)
    }
    if (hits == null && !hits_null) {
        errors = Util.missingProperty("hits", "hits", reader, errors)
    }
    if (errors.isNotEmpty()) {
        throw JsonDataException(errors.joinToString("\n"))
    }

    // Both locals are non-null here, because any other outcome threw above.
    return GASearchSection(
      type = type as String,
      hits = hits as List<GASearchHit>
    )
  }

  override fun toJson(writer: JsonWriter, value_: GASearchSection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("hits")
    // Both keys are always written, with type first.
    hitsAdapter.toJson(writer, value_.hits)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GASearchSection")
          .append(')')
  }
}
