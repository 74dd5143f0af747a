/*
 * Converts the saved playback position of a queue between JSON and
 * `QueueSaveHolder.SavedQueueInfo` using Moshi. The three numeric fields are
 * "current_track_position" as a `Long` and "current_track_duration" and "current_track_index" as
 * `Int`. Reading dispatches each name through an options table to a nested adapter, collects null
 * and missing-field messages, and throws them together once the object is closed. Writing emits
 * all three names in a fixed order and rejects a null value.
 */
package ua.solmemex.vkxreborn.playback.util

import unnamed.Util as AdapterUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.NullValueException

class QueueSaveHolder_SavedQueueInfoJsonAdapter(moshi: Moshi) : JsonAdapter<QueueSaveHolder.SavedQueueInfo>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("current_track_position", "current_track_duration", "current_track_index")
    @JvmField
    val indexAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "current_track_position")
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "current_track_duration")

    override fun fromJson(reader: JsonReader): QueueSaveHolder.SavedQueueInfo {
        // Problems are collected and reported together after the whole object is read
        var errors: Set<String> = emptySet()
        reader.beginObject()
        var currentTrackPosition: Long? = null
        var currentTrackDuration: Int? = null
        var currentTrackIndex: Int? = null
        // These flags keep a field that was explicitly null from also being reported as missing.
        var currentTrackPositionWasNull = false
        var currentTrackDurationWasNull = false
        var currentTrackIndexWasNull = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The position is read as a `Long`, so values above the `Int` range are
                    // accepted here.
                    val result = indexAdapter.fromJson(reader)
                    if (result == null) {
                        errors = AdapterUtil.unexpectedNull(
                            "current_track_position",
                            "current_track_position", reader, errors
                        )
                        currentTrackPositionWasNull = true
                    } else {
                        currentTrackPosition = result
                    }
                }
                1 -> {
                    // A value that cannot be represented exactly as an `Int` makes the reader
                    // throw at once, so it is not collected with the other messages.
                    val result = intAdapter.fromJson(reader)
                    if (result == null) {
                        errors = AdapterUtil.unexpectedNull(
                            "current_track_duration",
                            "current_track_duration", reader, errors
                        )
                        currentTrackDurationWasNull = true
                    } else {
                        currentTrackDuration = result
                    }
                }
                2 -> {
                    // The index uses the same `Int` adapter and follows the same rule.
                    val result = intAdapter.fromJson(reader)
                    if (result == null) {
                        errors = AdapterUtil.unexpectedNull(
                            "current_track_index",
                            "current_track_index", reader, errors
                        )
                        currentTrackIndexWasNull = true
                    } else {
                        // If the name repeats, the last non-null value wins.
                        currentTrackIndex = result
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // `selectName` returned -1 without consuming the name, so both the name and
                    // its value are skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For `{"current_track_index":null}`, one null message and two missing messages are
        // collected.
        if (!currentTrackPositionWasNull && currentTrackPosition == null) {
            errors = AdapterUtil.missingProperty("current_track_position", "current_track_position", reader, errors)
        }
        if (!currentTrackDurationWasNull && currentTrackDuration == null) {
            errors = AdapterUtil.missingProperty("current_track_duration", "current_track_duration", reader, errors)
        }
        if (!currentTrackIndexWasNull && currentTrackIndex == null) {
            errors = AdapterUtil.missingProperty("current_track_index", "current_track_index", reader, errors)
        }
        if (errors.size != 0) {
            // All messages are reported together, one per line.
            throw JsonDataException(errors.joinToString("\n"))
        }
        // An empty error set guarantees that all three are set.
        return QueueSaveHolder.SavedQueueInfo(
            currentTrackPosition!!,
            currentTrackDuration!!,
            currentTrackIndex!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: QueueSaveHolder.SavedQueueInfo?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ === null) {
            throw NullValueException(0)
        }
        // The fields are written in the same order as the options table.
        writer.beginObject()
        writer.name("current_track_position")
        indexAdapter.toJson(writer, value_.currentTrackPosition)
        writer.name("current_track_duration")
        intAdapter.toJson(writer, value_.currentTrackDuration)
        writer.name("current_track_index")
        intAdapter.toJson(writer, value_.currentTrackIndex)
        writer.endObject()
    }

    override fun toString(): String {
        // Names the handled type so that the adapter can be identified when printed.
        return ("GeneratedJsonAdapter(" + "QueueSaveHolder.SavedQueueInfo" + ")")
    }
}
