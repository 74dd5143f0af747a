/*
 * Reads and writes the response as a JSON object with eight snake_case keys: two integer counts,
 * three artist entries and three track entries. fromJson walks the keys and matches each one
 * against options by index. It hands each value to one of three element adapters and builds the
 * object with its eight-argument constructor at the end. toJson writes all eight keys in a fixed
 * order; the derived lists and flag are never written.
 */
package ua.solmemex.vkapi2.objects.special;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist;

import com.squareup.moshi.internal.Util;

public final class NYResponse22JsonAdapter extends JsonAdapter {
    /**
     * This order sets the indices that selectName returns, so cases 0 to 7 in fromJson must be
     * kept in step when a key is added or moved.
     */
    public final Options options = Options.of("music_listened_new_artists_count", "music_listened_tracks_count", "music_best_artist_1", "music_best_artist_2", "music_best_artist_3", "music_best_track_1", "music_best_track_2", "music_best_track_3");
    public final JsonAdapter intAdapter;
    public final JsonAdapter artistAdapter;
    public final JsonAdapter trackAdapter;
    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(NYResponse22)";
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Every field starts null, so a key that is absent from the JSON reaches the constructor
        // as null.
        Integer newArtistsCount = null;
        Integer tracksCount = null;
        CatalogArtist bestArtist1 = null;
        CatalogArtist bestArtist2 = null;
        CatalogArtist bestArtist3 = null;
        AudioTrack bestTrack1 = null;
        AudioTrack bestTrack2 = null;
        AudioTrack bestTrack3 = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // -1 means the key is not in options; both name and value are skipped, so unknown
                // keys do not fail the parse.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If a key appears twice, the later value overwrites the earlier one.
                    newArtistsCount = (Integer) this.intAdapter.fromJson(reader);
                    break;
                case 1:
                    tracksCount = (Integer) this.intAdapter.fromJson(reader);
                    break;
                case 2:
                    bestArtist1 = (CatalogArtist) this.artistAdapter.fromJson(reader);
                    break;
                case 3:
                    bestArtist2 = (CatalogArtist) this.artistAdapter.fromJson(reader);
                    break;
                case 4:
                    bestArtist3 = (CatalogArtist) this.artistAdapter.fromJson(reader);
                    break;
                case 5:
                    bestTrack1 = (AudioTrack) this.trackAdapter.fromJson(reader);
                    break;
                case 6:
                    bestTrack2 = (AudioTrack) this.trackAdapter.fromJson(reader);
                    break;
                case 7:
                    bestTrack3 = (AudioTrack) this.trackAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        return new NYResponse22(newArtistsCount, tracksCount, bestArtist1, bestArtist2, bestArtist3, bestTrack1, bestTrack2, bestTrack3);
    }

    @Override
    public final void toJson(JsonWriter writer, Object obj) throws IOException {
        // Null input is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() allows it.
        if (obj == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        NYResponse22 nYResponse22 = (NYResponse22) obj;
        writer.beginObject();
        writer.name("music_listened_new_artists_count");
        // Null fields are passed straight to the element adapters, so how a missing count or entry
        // is written depends on those adapters.
        this.intAdapter.toJson(writer, nYResponse22.newArtistsCount);
        writer.name("music_listened_tracks_count");
        this.intAdapter.toJson(writer, nYResponse22.tracksCount);
        writer.name("music_best_artist_1");
        this.artistAdapter.toJson(writer, nYResponse22.bestArtist1);
        writer.name("music_best_artist_2");
        this.artistAdapter.toJson(writer, nYResponse22.bestArtist2);
        writer.name("music_best_artist_3");
        this.artistAdapter.toJson(writer, nYResponse22.bestArtist3);
        writer.name("music_best_track_1");
        this.trackAdapter.toJson(writer, nYResponse22.bestTrack1);
        writer.name("music_best_track_2");
        this.trackAdapter.toJson(writer, nYResponse22.bestTrack2);
        writer.name("music_best_track_3");
        this.trackAdapter.toJson(writer, nYResponse22.bestTrack3);
        writer.endObject();
    }

    /**
     * The third argument of moshi.adapter is a field name that Moshi uses when it reports a lookup
     * failure. Only one name per type is given, although each adapter serves every field of that
     * type.
     */
    public NYResponse22JsonAdapter(Moshi moshi) {
        this.intAdapter = moshi.adapter(Integer.class, Util.NO_ANNOTATIONS, "music_listened_new_artists_count");
        this.artistAdapter = moshi.adapter(CatalogArtist.class, Util.NO_ANNOTATIONS, "music_best_artist_1");
        this.trackAdapter = moshi.adapter(AudioTrack.class, Util.NO_ANNOTATIONS, "music_best_track_1");
    }
}
