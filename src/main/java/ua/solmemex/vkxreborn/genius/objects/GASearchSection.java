/*
 * Immutable search section that pairs a type label with its list of hits. Both fields take part in
 * equality, hashing and the string form, and the hits keep their list order.
 */
package ua.solmemex.vkxreborn.genius.objects;

import java.util.List;

import unnamed.Equality;
import unnamed.GenerateAdapter;
import unnamed.JsonUtils;

@GenerateAdapter(generateAdapter = true)
public final class GASearchSection {
    public final String type;
    public final List<GASearchHit> hits;

    public GASearchSection(String type, List<GASearchHit> hits) {
        this.type = type;
        this.hits = hits;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GASearchSection)) return false;
        GASearchSection that = (GASearchSection) o;
        return Equality.equals(type, that.type) &&
                Equality.equals(hits, that.hits);
    }

    @Override
    public int hashCode() {
        // Folds the two field hashes as 31*typeHash + hitsHash, counting null as 0. With both
        // fields null the result is 31*0+0 = 0. With only type null it is just the list's hash.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (hits != null ? hits.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Produces GASearchSection(type=..., hits=...) with the list and the closing parenthesis
        // appended by the helper.
        return JsonUtils.appendAndBuild(JsonUtils.newStringBuilder("GASearchSection(type=")
                .append(type).append(", hits="),
                hits, ")");
    }
}
