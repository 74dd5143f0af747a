package ua.solmemex.catalogkit.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import unnamed.Util

import ua.solmemex.vkapi2.objects.music.AudioTrack
import unnamed.NullValueException

/**
 * Reads and writes ButtonAudioList. "audios" is required, while "next_from" may be absent or null.
 */
class GetAudiosFromButton_ButtonAudioListJsonAdapter(moshi: Moshi) : JsonAdapter<GetAudiosFromButton.ButtonAudioList>() {
    /**
     * selectName returns an index into this list, so the names must stay in the order the when
     * branches in fromJson expect: 0 is next_from and 1 is audios.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("next_from", "audios")

    @JvmField
    val nextFromAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "next_from"
    )

    /**
     * The element type is declared as nullable AudioTrack. Only a null list itself is rejected
     * below.
     */
    @JvmField
    val audiosAdapter: JsonAdapter<List<AudioTrack?>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            AudioTrack::class.java
        ), emptySet(), "audios"
    )

    override fun fromJson(reader: JsonReader): GetAudiosFromButton.ButtonAudioList {
        // Problems are collected and reported together after the whole object is read
        var errors: Set<String> = emptySet()
        reader.beginObject()
        var nextFrom: String? = null
        var audios: List<AudioTrack?>? = null
        // This flag separates an explicit JSON null from an absent key, so each field is reported
        // once, either as an unexpected null or as a missing property, never both.
        var audiosWasNull = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check here: a null or absent next_from simply stays null.
                    nextFrom = nextFromAdapter.fromJson(reader)
                }
                1 -> {
                    val result = audiosAdapter.fromJson(reader)
                    if (result == null) {
                        errors = Util.unexpectedNull("audios", "audios", reader, errors)
                        audiosWasNull = true
                    } else {
                        audios = result
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are dropped, so extra fields in the input do
                    // not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (!audiosWasNull && audios == null) {
            errors = Util.missingProperty("audios", "audios", reader, errors)
        }
        if (errors.size != 0) {
            // All collected messages go into a single exception, one per line.
            throw JsonDataException(errors.joinToString("\n"))
        }
        // audios cannot be null here, because an empty error set means the audios branch stored a
        // value.
        return GetAudiosFromButton.ButtonAudioList(
            nextFrom,
            audios!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAudiosFromButton.ButtonAudioList?) {
        // Writing a null ButtonAudioList throws instead of emitting JSON null.
        if (value_ === null) {
            throw NullValueException(0)
        }
        writer.beginObject()
        // next_from is written even when null. Whether a JSON null actually appears depends on the
        // writer's serializeNulls setting.
        writer.name("next_from")
        nextFromAdapter.toJson(writer, value_.nextFrom)
        writer.name("audios")
        audiosAdapter.toJson(writer, value_.audios)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "GetAudiosFromButton.ButtonAudioList" + ")")
    }
}
