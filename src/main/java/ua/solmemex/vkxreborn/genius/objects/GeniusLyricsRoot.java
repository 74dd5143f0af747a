/*
 * Immutable holder for lyrics as one plain-text string. Equality, hash and string form are based
 * on that text alone.
 */
package ua.solmemex.vkxreborn.genius.objects;

import unnamed.Equality;
import unnamed.GenerateAdapter;
import unnamed.JsonUtils;

@GenerateAdapter(generateAdapter = true)
public final class GeniusLyricsRoot {
    public final String plain;

    public GeniusLyricsRoot(String plain) {
        this.plain = plain;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeniusLyricsRoot)) return false;
        GeniusLyricsRoot that = (GeniusLyricsRoot) o;
        return Equality.equals(plain, that.plain);
    }

    @Override
    public int hashCode() {
        // Null text hashes to 0; otherwise this is the String hash.
        return plain != null ? plain.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints as GeniusLyricsRoot(plain=...) through the string-specific append helper.
        return JsonUtils.appendStringAndBuild(JsonUtils.newStringBuilder("GeniusLyricsRoot(plain="),
                plain, ")");
    }
}
