/*
 * Converts NYResponse23 to and from JSON objects whose keys carry a music_ prefix. fromJson
 * matches each key against the options table by index, decodes the value with one of three shared
 * delegate adapters, and builds the object after the closing brace. toJson writes all twelve keys
 * in one fixed order. Every field is nullable, so a missing key just leaves its value null and
 * never raises an error.
 */
package ua.solmemex.vkapi2.objects.special


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist

class NYResponse23JsonAdapter(
  moshi: Moshi
) : JsonAdapter<NYResponse23>() {
  /**
   * selectName returns the index of the matched key in this list, so the numbered branches in
   * fromJson depend on this exact order; inserting a key in the middle would shift every later
   * branch.
   */
  val options: JsonReader.Options = JsonReader.Options.of("music_timespent",
      "music_listened_tracks_count", "music_best_artist_1", "music_best_artist_2",
      "music_best_artist_3", "music_best_track_1", "music_best_track_2",
      "music_best_track_3", "music_best_track_winter", "music_best_track_spring",
      "music_best_track_summer", "music_best_track_autumn")

  /**
   * The boxed Integer type lets the delegate return null for a JSON null. The last argument only
   * names the property in the delegate's messages, and the same adapter serves both counters.
   */
  val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "music_timespent")

  /**
   * One delegate is shared by all three artist keys.
   */
  val catalogArtistAdapter: JsonAdapter<CatalogArtist?> =
      moshi.adapter(CatalogArtist::class.java, emptySet(), "music_best_artist_1")

  /**
   * One delegate is shared by all seven track keys, the ranked ones and the seasonal ones.
   */
  val audioTrackAdapter: JsonAdapter<AudioTrack?> = moshi.adapter(AudioTrack::class.java,
      emptySet(), "music_best_track_1")

  override fun fromJson(reader: JsonReader): NYResponse23 {
    var timeSpent: Int? = null
    var listenedTracksCount: Int? = null
    var bestArtist1: CatalogArtist? = null
    var bestArtist2: CatalogArtist? = null
    var bestArtist3: CatalogArtist? = null
    var bestTrack1: AudioTrack? = null
    var bestTrack2: AudioTrack? = null
    var bestTrack3: AudioTrack? = null
    var bestTrackWinter: AudioTrack? = null
    var bestTrackSpring: AudioTrack? = null
    var bestTrackSummer: AudioTrack? = null
    var bestTrackAutumn: AudioTrack? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, so the last occurrence wins; a key
      // not in options yields -1.
      when (reader.selectName(options)) {
        0 -> timeSpent = intAdapter.fromJson(reader)
        1 -> listenedTracksCount = intAdapter.fromJson(reader)
        2 -> bestArtist1 = catalogArtistAdapter.fromJson(reader)
        3 -> bestArtist2 = catalogArtistAdapter.fromJson(reader)
        4 -> bestArtist3 = catalogArtistAdapter.fromJson(reader)
        5 -> bestTrack1 = audioTrackAdapter.fromJson(reader)
        6 -> bestTrack2 = audioTrackAdapter.fromJson(reader)
        7 -> bestTrack3 = audioTrackAdapter.fromJson(reader)
        8 -> bestTrackWinter = audioTrackAdapter.fromJson(reader)
        9 -> bestTrackSpring = audioTrackAdapter.fromJson(reader)
        10 -> bestTrackSummer = audioTrackAdapter.fromJson(reader)
        11 -> bestTrackAutumn = audioTrackAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so that the next hasNext and selectName
          // start at the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the input reach the constructor as null.
    return NYResponse23(
        timeSpent = timeSpent,
        listenedTracksCount = listenedTracksCount,
        bestArtist1 = bestArtist1,
        bestArtist2 = bestArtist2,
        bestArtist3 = bestArtist3,
        bestTrack1 = bestTrack1,
        bestTrack2 = bestTrack2,
        bestTrack3 = bestTrack3,
        bestTrackWinter = bestTrackWinter,
        bestTrackSpring = bestTrackSpring,
        bestTrackSummer = bestTrackSummer,
        bestTrackAutumn = bestTrackAutumn
    )
  }

  override fun toJson(writer: JsonWriter, value_: NYResponse23?) {
    // A null top-level value is rejected here; wrapping the adapter with nullSafe handles it
    // before this method is called.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are still handed to the delegates, so every key is attempted in order; whether
    // null entries appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("music_timespent")
    intAdapter.toJson(writer, value_.timeSpent)
    writer.name("music_listened_tracks_count")
    intAdapter.toJson(writer, value_.listenedTracksCount)
    writer.name("music_best_artist_1")
    catalogArtistAdapter.toJson(writer, value_.bestArtist1)
    writer.name("music_best_artist_2")
    catalogArtistAdapter.toJson(writer, value_.bestArtist2)
    writer.name("music_best_artist_3")
    catalogArtistAdapter.toJson(writer, value_.bestArtist3)
    writer.name("music_best_track_1")
    audioTrackAdapter.toJson(writer, value_.bestTrack1)
    writer.name("music_best_track_2")
    audioTrackAdapter.toJson(writer, value_.bestTrack2)
    writer.name("music_best_track_3")
    audioTrackAdapter.toJson(writer, value_.bestTrack3)
    writer.name("music_best_track_winter")
    audioTrackAdapter.toJson(writer, value_.bestTrackWinter)
    writer.name("music_best_track_spring")
    audioTrackAdapter.toJson(writer, value_.bestTrackSpring)
    writer.name("music_best_track_summer")
    audioTrackAdapter.toJson(writer, value_.bestTrackSummer)
    writer.name("music_best_track_autumn")
    audioTrackAdapter.toJson(writer, value_.bestTrackAutumn)
    writer.endObject()
  }

  /**
   * 42 is only the starting capacity of the builder.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NYResponse23").append(')')
    }
}
