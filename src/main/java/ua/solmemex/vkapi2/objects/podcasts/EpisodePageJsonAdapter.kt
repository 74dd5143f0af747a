/*
 * Converts EpisodePage to and from a JSON object with the keys "current", "also" and
 * "can_subscribe", passing each value to an adapter taken from Moshi. fromJson reads the keys in
 * any order, skips unknown ones, and collects every null or absent key in a set. If anything was
 * collected, it throws one JsonDataException listing all of it. toJson writes the three keys in a
 * fixed order.
 */
package ua.solmemex.vkapi2.objects.podcasts


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import unnamed.Util
import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.music.AudioTrack

class EpisodePageJsonAdapter(moshi: Moshi) : JsonAdapter<EpisodePage>() {
    /**
     * selectName returns the position in this list (0 current, 1 also, 2 can_subscribe) or -1 for
     * any other key, so this order must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current", "also", "can_subscribe")
    private val trackAdapter: JsonAdapter<AudioTrack> = moshi.adapter(AudioTrack::class.java, emptySet(), "current")
    /**
     * The nested parameterized type carries the AudioTrack element type of the list, so Moshi can
     * pick element adapters.
     */
    private val itemsAdapter: JsonAdapter<VKResponseWithItems<List<AudioTrack>>> = moshi.adapter(Types.newParameterizedType(VKResponseWithItems::class.java, Types.newParameterizedType(List::class.java, AudioTrack::class.java)), emptySet(), "also")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "can_subscribe")

    override fun fromJson(reader: JsonReader): EpisodePage? {
        var track: AudioTrack? = null
        var items: VKResponseWithItems<List<AudioTrack>>? = null
        var canSubscribe: Boolean? = null
        // Problems are gathered instead of thrown at once, so one exception can report every bad
        // key.
        var missing = emptySet<String>()
        // These flags mark a key that appeared with an explicit null, so the checks after the loop
        // don't record it a second time as absent.
        var trackCome = false
        var itemsCome = false
        var canSubscribeCome = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val tl = trackAdapter.fromJson(reader)
                    // A null value doesn't stop parsing; the result of the Util call becomes the
                    // new missing set and the loop goes on.
                    if (tl == null) {
                        missing = Util.unexpectedNull("current", "current", reader, missing)
                        trackCome = true
                    }
                    track = tl
                }
                1 -> {
                    val tl = itemsAdapter.fromJson(reader)
                    if (tl == null) {
                        missing = Util.unexpectedNull("also", "also", reader, missing)
                        itemsCome = true
                    }
                    items = tl
                }
                2 -> {
                    val tl = booleanAdapter.fromJson(reader)
                    if (tl == null) {
                        missing = Util.unexpectedNull("can_subscribe", "can_subscribe", reader, missing)
                        canSubscribeCome = true
                    }
                    canSubscribe = tl
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"also":…,"can_subscribe":true} leaves track null and trackCome false, so
        // "current" is recorded as missing.
        if ((!trackCome and (track == null))) {
            missing = Util.missingProperty("current", "current", reader, missing)
        }

        if ((!itemsCome and (items == null))) {
            missing = Util.missingProperty("also", "also", reader, missing)
        }

        if ((!canSubscribeCome and (canSubscribe == null))) {
            missing = Util.missingProperty("can_subscribe", "can_subscribe", reader, missing)
        }

        // The collected messages are joined with newlines into a single exception message.
        if (missing.isNotEmpty()) {
            throw JsonDataException(missing.joinToString("\n"))
        }

        // This is reached only with an empty missing set.
        return EpisodePage(
            track = track!!,
            also = items!!,
            canSubscribe = canSubscribe!!
        )
    }

    override fun toJson(writer: JsonWriter, value: EpisodePage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key names written here are the ones fromJson selects, so its output can be read
        // back.
        writer.beginObject()
        writer.name("current")
        trackAdapter.toJson(writer, value.track)
        writer.name("also")
        itemsAdapter.toJson(writer, value.also)
        writer.name("can_subscribe")
        booleanAdapter.toJson(writer, value.canSubscribe)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EpisodePage)"
    }
}
