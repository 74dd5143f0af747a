/*
 * Converts QueueSaveHolder.SavedQueuePreviewInfo to and from a JSON object with five named
 * properties using Moshi. The constructor gets a string adapter, a primitive boolean adapter and a
 * boxed nullable boolean adapter from the given Moshi, and toJson and fromJson route each property
 * through one of them. fromJson accepts keys in any order and skips unknown ones. For each
 * required property it tracks the value and whether an explicit null was seen, then throws one
 * JsonDataException listing every problem. is_cached is the only property that may be null or
 * absent.
 */
package ua.solmemex.vkxreborn.playback.util

import com.squareup.moshi.JsonReader.Options
import unnamed.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import unnamed.NullValueException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonWriter

class QueueSaveHolder_SavedQueuePreviewInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueueSaveHolder.SavedQueuePreviewInfo>() {
    /**
     * The position of each name here is the index matched in fromJson: 0 title, 1 artist, 2
     * context, 3 is_podcast, 4 is_cached. Reordering this list without the branches would put
     * values in the wrong fields.
     */
    val options: Options = Options.of("title",
        "artist", "context", "is_podcast", "is_cached")

    /**
     * One adapter instance is reused for title, artist and context.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * The primitive class gives an adapter for a non-null boolean, so is_podcast is required.
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "is_podcast")

    /**
     * The boxed class lets is_cached be written and read as JSON null.
     */
    val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "is_cached")

    /**
     * A null value throws before beginObject, so nothing partial is written. Otherwise all five
     * keys are written in a fixed order, and a null isCached still emits its key.
     */
    override fun toJson(writer: JsonWriter, value_: QueueSaveHolder.SavedQueuePreviewInfo?) {
        if (value_ == null) {
            throw NullValueException(0)
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("artist")
        stringAdapter.toJson(writer, value_.artist)
        writer.name("context")
        stringAdapter.toJson(writer, value_.context)
        writer.name("is_podcast")
        booleanAdapter.toJson(writer, value_.isPodcast)
        writer.name("is_cached")
        nullableBooleanAdapter.toJson(writer, value_.isCached)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): QueueSaveHolder.SavedQueuePreviewInfo {
        // Errors are collected and reported together after the whole object is read.
        var errors: Set<*> = emptySet<Any?>()

        var title: String? = null
        // Each Null flag records that the key was present with a JSON null. This keeps that case
        // apart from a key that never appeared, so the property gets one error instead of two.
        var titleNull = false

        var artist: String? = null
        var artistNull = false

        var context: String? = null
        var contextNull = false

        var isPodcast: Boolean? = null
        var isPodcastNull = false

        var isCached: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 when the name is not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name is still unread, so it is consumed before its value is
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    val value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        errors = Util.unexpectedNull("title",
                                "title", reader, errors)
                        titleNull = true
                    } else {
                        title = value_
                    }
                }
                1 -> {
                    val value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        errors = Util.unexpectedNull("artist",
                                "artist", reader, errors)
                        artistNull = true
                    } else {
                        artist = value_
                    }
                }
                2 -> {
                    val value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        errors = Util.unexpectedNull("context",
                                "context", reader, errors)
                        contextNull = true
                    } else {
                        context = value_
                    }
                }
                3 -> {
                    val value_ = booleanAdapter.fromJson(reader)
                    if (value_ == null) {
                        errors = Util.unexpectedNull("is_podcast",
                                "is_podcast", reader, errors)
                        isPodcastNull = true
                    } else {
                        isPodcast = value_
                    }
                }
                // There is no null check here, so an explicit null and a missing key both leave
                // isCached null.
                4 -> isCached = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // For {"title":null}, title gets one unexpectedNull entry and titleNull blocks a second
        // entry here. Artist, context and is_podcast each gain a missingProperty entry.
        if (!titleNull && title == null) {
            errors = Util.missingProperty("title", "title", reader, errors)
        }
        if (!artistNull && artist == null) {
            errors = Util.missingProperty("artist", "artist", reader, errors)
        }
        if (!contextNull && context == null) {
            errors = Util.missingProperty("context", "context", reader, errors)
        }
        if (!isPodcastNull && isPodcast == null) {
            errors = Util.missingProperty("is_podcast", "is_podcast", reader, errors)
        }
        // All collected entries are thrown together, one per line.
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        // The !! cannot fail: any required value still null added an error above and caused the
        // throw.
        return QueueSaveHolder.SavedQueuePreviewInfo(
            title!!,
            artist!!,
            context!!,
            isPodcast!!,
            isCached
        )
    }

    /**
     * Returns a fixed label naming the target type.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("QueueSaveHolder.SavedQueuePreviewInfo")
        append(')')
    }
}
