/*
 * Converts a saved playback queue between JSON and `QueueSaveHolder.SavedQueueContainer` using
 * Moshi. The container holds preview info, queue info, a data source string and the list of queued
 * track IDs. Reading matches each name against an options table, hands the value to a nested
 * adapter created from the Moshi instance at construction, and skips names it does not know. All
 * four fields are required. A null value or an absent name is recorded rather than thrown at once,
 * and every problem is reported in one `JsonDataException` after the object is closed. Writing
 * emits all four names in the same fixed order and rejects a null container.
 */
package ua.solmemex.vkxreborn.playback.util

import unnamed.Util as AdapterUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.NullValueException
import com.squareup.moshi.Types

class QueueSaveHolder_SavedQueueContainerJsonAdapter(moshi: Moshi) : JsonAdapter<QueueSaveHolder.SavedQueueContainer>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("preview_info", "queue_info", "data_source", "queue_track_ids")

    @JvmField
    val previewInfoAdapter: JsonAdapter<QueueSaveHolder.SavedQueuePreviewInfo> = moshi.adapter(
        QueueSaveHolder.SavedQueuePreviewInfo::class.java,
        emptySet(), "preview_info"
    )

    @JvmField
    val queueInfoAdapter: JsonAdapter<QueueSaveHolder.SavedQueueInfo> = moshi.adapter(
        QueueSaveHolder.SavedQueueInfo::class.java,
        emptySet(), "queue_info"
    )

    @JvmField
    val strAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "data_source")
    @JvmField
    val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ), emptySet(), "queue_track_ids"
    )

    override fun fromJson(reader: JsonReader): QueueSaveHolder.SavedQueueContainer {
        // Problems are collected and reported together after the whole object is read
        var errors: Set<String> = emptySet()
        reader.beginObject()
        var previewInfo: QueueSaveHolder.SavedQueuePreviewInfo? = null
        var queueInfo: QueueSaveHolder.SavedQueueInfo? = null
        var dataSource: String? = null
        var queueTrackIds: List<String>? = null

        // Each flag records an explicit JSON null, so that the missing-property checks below skip
        // fields already reported as null.
        var previewInfoWasNull = false
        var queueInfoWasNull = false
        var dataSourceWasNull = false
        var queueTrackIdsWasNull = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val result = previewInfoAdapter.fromJson(reader)
                    if (result == null) {
                        // The null is recorded and reading continues, so other fields' problems
                        // are still gathered.
                        errors = AdapterUtil.unexpectedNull("preview_info", "preview_info", reader, errors)
                        previewInfoWasNull = true
                    } else {
                        // If a name repeats, the last non-null value wins.
                        previewInfo = result
                    }
                }
                1 -> {
                    val result = queueInfoAdapter.fromJson(reader)
                    if (result == null) {
                        errors = AdapterUtil.unexpectedNull("queue_info", "queue_info", reader, errors)
                        queueInfoWasNull = true
                    } else {
                        queueInfo = result
                    }
                }
                2 -> {
                    val result = strAdapter.fromJson(reader)
                    if (result == null) {
                        errors = AdapterUtil.unexpectedNull("data_source", "data_source", reader, errors)
                        dataSourceWasNull = true
                    } else {
                        dataSource = result
                    }
                }
                3 -> {
                    val result = listOfStringAdapter.fromJson(reader)
                    if (result == null) {
                        errors = AdapterUtil.unexpectedNull("queue_track_ids", "queue_track_ids", reader, errors)
                        queueTrackIdsWasNull = true
                    } else {
                        queueTrackIds = result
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
        // For `{"data_source":null,"queue_track_ids":[]}`, these checks add missing messages for
        // "preview_info" and "queue_info". Together with the earlier null message, that gives
        // three entries in one exception.
        if (!previewInfoWasNull && previewInfo == null) {
            errors = AdapterUtil.missingProperty("preview_info", "preview_info", reader, errors)
        }
        if (!queueInfoWasNull && queueInfo == null) {
            errors = AdapterUtil.missingProperty("queue_info", "queue_info", reader, errors)
        }
        if (!dataSourceWasNull && dataSource == null) {
            errors = AdapterUtil.missingProperty("data_source", "data_source", reader, errors)
        }
        if (!queueTrackIdsWasNull && queueTrackIds == null) {
            errors = AdapterUtil.missingProperty("queue_track_ids", "queue_track_ids", reader, errors)
        }
        if (errors.size != 0) {
            // Messages are joined one per line.
            throw JsonDataException(errors.joinToString("\n"))
        }
        return QueueSaveHolder.SavedQueueContainer(
            previewInfo!!,
            queueInfo!!,
            dataSource!!,
            queueTrackIds!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: QueueSaveHolder.SavedQueueContainer?) {
        if (value_ === null) {
            // A null container is rejected rather than written as JSON null.
            throw NullValueException(0)
        }
        // Fields are written in the same order as the options table.
        writer.beginObject()
        writer.name("preview_info")
        previewInfoAdapter.toJson(writer, value_.previewInfo)
        writer.name("queue_info")
        queueInfoAdapter.toJson(writer, value_.queueInfo)
        writer.name("data_source")
        strAdapter.toJson(writer, value_.dataSource)
        writer.name("queue_track_ids")
        listOfStringAdapter.toJson(writer, value_.queueTrackIds)
        writer.endObject()
    }

    override fun toString(): String {
        // Names the handled type so that the adapter can be identified when printed.
        return ("GeneratedJsonAdapter(" + "QueueSaveHolder.SavedQueueContainer" + ")")
    }
}
