/*
 * Converts Response to and from JSON with Moshi. fromJson reads one object and keeps only the
 * artists key, skipping any other key. It collects problems in a set and throws a single
 * JsonDataException once the object is closed. toJson writes the artists field through the same
 * list adapter that reading uses.
 */
package ua.solmemex.vkapi2.methods.audio.artists


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ua.solmemex.vkapi2.methods.audio.artists.AudioGetRelatedArtists.Response
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist
import com.squareup.moshi.JsonDataException
import unnamed.Util

class AudioGetRelatedArtists_ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Response>() {
  /**
   * selectName returns 0 for artists and -1 for any other key.
   */
  private val options: Options = Options.of("artists")

  private val nullableListOfMainArtistAdapter: JsonAdapter<List<MainArtist>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MainArtist::class.java),
      emptySet(), "artists")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AudioGetRelatedArtists.Response").append(')') }

  override fun fromJson(reader: JsonReader): Response {
    // Problems are collected and reported together once the object has been read.
    var errors: Set<*> = emptySet<Any>()
    var artists: List<MainArtist>? = null
    // Tells an explicit null apart from an absent key, so the missing-property error is added only
    // when artists never appeared.
    var artistsWasNull = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = nullableListOfMainArtistAdapter.fromJson(reader)
          if (value == null) {
            errors = Util.unexpectedNull("artists", "artists", reader, errors)
            artistsWasNull = true
          } else {
            artists = value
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
    if (artists == null && !artistsWasNull) {
      errors = Util.missingProperty("artists", "artists", reader, errors)
    }
    // A repeated key still fails: for {"artists":null,"artists":[]} the null error stays in the
    // set even though artists ends up set.
    if (errors.size != 0) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // The non-null assertion cannot fail here, because a null or absent artists leaves an error
    // and throws above.
    return Response(
        artists = artists!!
    )
  }

  override fun toJson(writer: JsonWriter, value_: Response?) {
    // Only non-null values can be written here; wrapping with nullSafe handles null.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("artists")
    nullableListOfMainArtistAdapter.toJson(writer, value_.artists)
    writer.endObject()
  }
}
