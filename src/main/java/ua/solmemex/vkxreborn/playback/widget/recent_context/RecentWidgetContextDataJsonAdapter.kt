/*
 * Converts RecentWidgetContextData to and from a JSON object whose keys equal the property names.
 * toJson writes the four strings in order. fromJson accepts the keys in any order, skips unknown
 * ones, and tracks for each field whether it appeared and whether it was null. Problems accumulate
 * in one set, which grows further with checks for absent keys after the object closes. A single
 * JsonDataException, built from all messages joined by newlines, is then thrown, so reading never
 * stops at the first bad field.
 */
package ua.solmemex.vkxreborn.playback.widget.recent_context

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.Util

class RecentWidgetContextDataJsonAdapter(moshi: Moshi) : JsonAdapter<RecentWidgetContextData>() {
  /**
   * Indices 0–3 from selectName follow this order; -1 means an unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subTitle", "internalLink",
      "imageUrl")

  /**
   * One non-null String adapter is reused for all four fields; "title" only labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  override fun toJson(writer: JsonWriter, value: RecentWidgetContextData?) {
    // Null is rejected rather than written; callers need nullSafe() for nullable values.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value.subTitle)
    writer.name("internalLink")
    stringAdapter.toJson(writer, value.internalLink)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RecentWidgetContextData {
    var title: String? = null
    // Each value has a _set flag, so an absent key and a null value produce different errors.
    var title_set = false
    var subTitle: String? = null
    var subTitle_set = false
    var internalLink: String? = null
    var internalLink_set = false
    var imageUrl: String? = null
    var imageUrl_set = false
    var errors: Set<String> = emptySet()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // title is not nullable
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            // The error is recorded and the loop continues, so later fields still get checked.
            errors = Util.unexpectedNull("title", "title", reader, errors)
          }
          title_set = true
        }
        1 -> {
          // subTitle is not nullable
          subTitle = stringAdapter.fromJson(reader)
          if (subTitle == null) {
            errors = Util.unexpectedNull("subTitle", "subTitle", reader, errors)
          }
          subTitle_set = true
        }
        2 -> {
          // internalLink is not nullable
          internalLink = stringAdapter.fromJson(reader)
          if (internalLink == null) {
            errors = Util.unexpectedNull("internalLink", "internalLink", reader, errors)
          }
          internalLink_set = true
        }
        3 -> {
          // imageUrl is not nullable
          imageUrl = stringAdapter.fromJson(reader)
          if (imageUrl == null) {
            errors = Util.unexpectedNull("imageUrl", "imageUrl", reader, errors)
          }
          imageUrl_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched value is discarded, leaving the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, once all keys are consumed. For example,
    // {"title":"A","subTitle":null} ends with errors for the null subTitle and for the missing
    // internalLink and imageUrl, then throws.
    if (!title_set) {
      errors = Util.missingProperty("title", "title", reader, errors)
    }
    if (!subTitle_set) {
      errors = Util.missingProperty("subTitle", "subTitle", reader, errors)
    }
    if (!internalLink_set) {
      errors = Util.missingProperty("internalLink", "internalLink", reader, errors)
    }
    if (!imageUrl_set) {
      errors = Util.missingProperty("imageUrl", "imageUrl", reader, errors)
    }
    // The returned sets replace errors at each step, and any non-empty set stops construction
    // here.
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // The casts cannot fail: reaching this point means every flag was set and no value was null.
    return RecentWidgetContextData(
        title = title as String,
        subTitle = subTitle as String,
        internalLink = internalLink as String,
        imageUrl = imageUrl as String
    )
  }

  /**
   * This label appears when the adapter is printed, for example in Moshi error messages or logs.
   */
  override fun toString(): String = "GeneratedJsonAdapter(RecentWidgetContextData)"
}
