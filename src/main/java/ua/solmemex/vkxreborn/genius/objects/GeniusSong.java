/*
 * Immutable song record with a numeric id and a lyrics object. Two songs are equal only when the
 * ids match and the lyrics compare equal. The hash mixes both fields, so it stays consistent with
 * that comparison.
 */
package ua.solmemex.vkxreborn.genius.objects;

import unnamed.Equality;
import unnamed.GenerateAdapter;
import unnamed.JsonUtils;

@GenerateAdapter(generateAdapter = true)
public final class GeniusSong {
    public final int id;
    public final GeniusLyricsRoot lyrics;

    public GeniusSong(int id, GeniusLyricsRoot lyrics) {
        this.id = id;
        this.lyrics = lyrics;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeniusSong)) return false;
        GeniusSong that = (GeniusSong) o;
        // The int id is compared with == before the lyrics are checked.
        return this.id == that.id &&
                Equality.equals(lyrics, that.lyrics);
    }

    @Override
    public int hashCode() {
        // Starts from the id and folds in the lyrics hash with factor 31. For example, id 5 with
        // null lyrics gives 31*5+0 = 155.
        int result = id;
        result = 31 * result + (lyrics != null ? lyrics.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints as GeniusSong(id=..., lyrics=...), using the lyrics' own toString.
        return JsonUtils.newStringBuilder("GeniusSong(id=")
                .append(id).append(", lyrics=")
                .append(lyrics).append(")")
                .toString();
    }
}
