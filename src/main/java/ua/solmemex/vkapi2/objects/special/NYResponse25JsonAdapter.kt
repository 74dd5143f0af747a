/*
 * Converts NYResponse25 to and from a JSON object with seven fixed keys. fromJson accepts the keys
 * in any order. It matches each key to an index in options, hands the value to a shared delegate
 * adapter obtained from Moshi, skips unknown keys and then calls the constructor. toJson writes
 * all seven keys in one fixed order. It writes only the constructor properties, so bestArtists,
 * bestTracks and isEmpty never appear in the output.
 */
package ua.solmemex.vkapi2.objects.special


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist


class NYResponse25JsonAdapter(moshi: Moshi) : JsonAdapter<NYResponse25>() {
    /**
     * The position of each key is the index selectName returns, so this order must match the
     * branches in fromJson: 0 is the time, 1 to 3 are artists and 4 to 6 are tracks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("music_timespent",
            "music_best_artist_1",
            "music_best_artist_2",
            "music_best_artist_3",
            "music_best_track_1",
            "music_best_track_2",
            "music_best_track_3")
    /**
     * javaObjectType asks for the boxed Integer adapter rather than primitive int. The name
     * argument only labels the adapter, for example in error messages.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "music_timespent")
    /**
     * This single adapter serves all three artist keys, although it is labelled with the first key
     * only.
     */
    private val nullableCatalogArtistAdapter: JsonAdapter<CatalogArtist?> = moshi.adapter(CatalogArtist::class.java, emptySet(), "music_best_artist_1")
    private val nullableAudioTrackAdapter: JsonAdapter<AudioTrack?> = moshi.adapter(AudioTrack::class.java, emptySet(), "music_best_track_1")

    /**
     * Writes every key even when its property is null and leaves null handling to the delegate
     * adapter. A null top-level value is rejected outright.
     */
    override fun toJson(writer: JsonWriter, value: NYResponse25?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("music_timespent")
        intAdapter.toJson(writer, value.timeSpent)
        writer.name("music_best_artist_1")
        nullableCatalogArtistAdapter.toJson(writer, value.bestArtist1)
        writer.name("music_best_artist_2")
        nullableCatalogArtistAdapter.toJson(writer, value.bestArtist2)
        writer.name("music_best_artist_3")
        nullableCatalogArtistAdapter.toJson(writer, value.bestArtist3)
        writer.name("music_best_track_1")
        nullableAudioTrackAdapter.toJson(writer, value.bestTrack1)
        writer.name("music_best_track_2")
        nullableAudioTrackAdapter.toJson(writer, value.bestTrack2)
        writer.name("music_best_track_3")
        nullableAudioTrackAdapter.toJson(writer, value.bestTrack3)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NYResponse25 {
        // Every local starts as null, so a key absent from the input becomes a null property. If a
        // key appears twice, the later value wins.
        var timeSpent: Int? = null
        var bestArtist1: CatalogArtist? = null
        var bestArtist2: CatalogArtist? = null
        var bestArtist3: CatalogArtist? = null
        var bestTrack1: AudioTrack? = null
        var bestTrack2: AudioTrack? = null
        var bestTrack3: AudioTrack? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> timeSpent = intAdapter.fromJson(reader)
                1 -> bestArtist1 = nullableCatalogArtistAdapter.fromJson(reader)
                2 -> bestArtist2 = nullableCatalogArtistAdapter.fromJson(reader)
                3 -> bestArtist3 = nullableCatalogArtistAdapter.fromJson(reader)
                4 -> bestTrack1 = nullableAudioTrackAdapter.fromJson(reader)
                5 -> bestTrack2 = nullableAudioTrackAdapter.fromJson(reader)
                6 -> bestTrack3 = nullableAudioTrackAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key needs both calls. The name and its value are consumed so
                    // the next selectName starts on a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is checked here, so an input of {} builds an object whose isEmpty is true.
        return NYResponse25(timeSpent, bestArtist1, bestArtist2, bestArtist3, bestTrack1, bestTrack2, bestTrack3)
    }

    override fun toString(): String = "GeneratedJsonAdapter(NYResponse25)"
}
