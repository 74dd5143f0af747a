/*
 * Immutable holder for a single song, with equality, hash and string form based only on that song.
 * GALyricsResponseJsonAdapter builds it from JSON and writes it back out.
 */
package ua.solmemex.vkxreborn.genius.objects;

import unnamed.Equality;
import unnamed.GenerateAdapter;
import unnamed.JsonUtils;

@GenerateAdapter(generateAdapter = true)
public final class GALyricsResponse {
    public final GeniusSong song;

    public GALyricsResponse(GeniusSong song) {
        this.song = song;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GALyricsResponse)) return false;
        GALyricsResponse that = (GALyricsResponse) o;
        return Equality.equals(song, that.song);
    }

    @Override
    public int hashCode() {
        // A null song hashes to 0, so hashCode never throws.
        return song != null ? song.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints as GALyricsResponse(song=...) using the song's own toString.
        return JsonUtils.newStringBuilder("GALyricsResponse(song=")
                .append(song).append(")")
                .toString();
    }
}
