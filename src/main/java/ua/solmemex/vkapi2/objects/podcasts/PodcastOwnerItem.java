/*
 * Immutable value wrapping a single integer owner id, with equality and hash code based solely on
 * that id and a toString that labels it owner_id.
 */
package ua.solmemex.vkapi2.objects.podcasts;

import com.squareup.moshi.JsonClass;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class PodcastOwnerItem {
    public final int ownerId;

    public PodcastOwnerItem(int ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PodcastOwnerItem)) {
            return false;
        }
        PodcastOwnerItem other = (PodcastOwnerItem) o;
        return ownerId == other.ownerId;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so equal ids always hash equally: owner 42 hashes to 42.
        return ownerId;
    }

    @Override
    public String toString() {
        return JsonUtils.appendIntAndClose(JsonUtils.startBuilder("PodcastOwnerItem(owner_id="), ownerId, ")");
    }
}
