/*
 * Immutable value of a lyrics id and its text; equality and hashing compare both fields, and the
 * Moshi annotation links it to the generated adapter for lyrics_id and text.
 */
package ua.solmemex.vkapi2.objects;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class TrackLyrics {

    public final int lyricsId;

    public final String text;

    public TrackLyrics(int lyricsId, String text) {
        this.lyricsId = lyricsId;
        this.text = text;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof TrackLyrics
                && (lyricsId == ((TrackLyrics) o).lyricsId)
                && (Objects.equals(text, ((TrackLyrics) o).text));
    }

    @Override public int hashCode() {
        int result = lyricsId;
        // Null text contributes 0, so id 5 with null text hashes to 31*5 + 0 = 155.
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return JsonUtils.appendString(JsonUtils.newBuilder("TrackLyrics(lyrics_id=")
                .append(lyricsId)
                .append(", text="), text, ")");
    }
}
