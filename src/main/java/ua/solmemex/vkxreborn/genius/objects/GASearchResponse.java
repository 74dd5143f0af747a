/*
 * Immutable search response holding the list of result sections. Equality and hashing go through
 * the list. The list's hashCode depends on element order, so the same sections in a different
 * order usually hash differently.
 */
package ua.solmemex.vkxreborn.genius.objects;

import java.util.List;

import unnamed.Equality;
import unnamed.GenerateAdapter;
import unnamed.JsonUtils;

@GenerateAdapter(generateAdapter = true)
public final class GASearchResponse {
    public final List<GASearchSection> sections;

    public GASearchResponse(List<GASearchSection> sections) {
        this.sections = sections;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GASearchResponse)) return false;
        GASearchResponse that = (GASearchResponse) o;
        return Equality.equals(sections, that.sections);
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0; otherwise the value is the List hashCode, built from each
        // section's hash in order.
        return sections != null ? sections.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Produces GASearchResponse(sections=<list>) with the closing parenthesis appended by the
        // helper.
        return JsonUtils.appendAndBuild(JsonUtils.newStringBuilder("GASearchResponse(sections="),
                sections, ")");
    }
}
