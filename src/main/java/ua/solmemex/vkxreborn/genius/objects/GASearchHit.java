/*
 * Immutable wrapper for one search hit, carrying the matched song in result. Equality, hash and
 * string form depend only on that song, so two hits with equal songs count as the same value.
 */
package ua.solmemex.vkxreborn.genius.objects;

import unnamed.Equality;
import unnamed.GenerateAdapter;
import unnamed.JsonUtils;

@GenerateAdapter(generateAdapter = true)
public final class GASearchHit {
    public final GeniusSong result;

    public GASearchHit(GeniusSong result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GASearchHit)) return false;
        GASearchHit that = (GASearchHit) o;
        return Equality.equals(result, that.result);
    }

    @Override
    public int hashCode() {
        // A null result hashes to 0.
        return result != null ? result.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints as GASearchHit(result=...) using the song's toString.
        return JsonUtils.newStringBuilder("GASearchHit(result=")
                .append(result).append(")")
                .toString();
    }
}
