/*
 * Immutable value for a podcast category holding cover photos, a title and an integer id. It
 * provides value equality over all three fields and a readable toString.
 */
package ua.solmemex.vkapi2.objects.podcasts;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.catalog.CustomCatalogBlockItemPhoto;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class PodcastCategory {
    public final List<CustomCatalogBlockItemPhoto> cover;
    public final String title;
    public final int id;

    public PodcastCategory(List<CustomCatalogBlockItemPhoto> cover, String title, int id) {
        this.cover = cover;
        this.title = title;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PodcastCategory)) {
            return false;
        }
        PodcastCategory other = (PodcastCategory) o;
        return Objects.equals(cover, other.cover) && Objects.equals(title, other.title)
                && id == other.id;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 and are combined in the same order as equals: with cover and
        // title null and id 7, the result is (0*31+0)*31+7 = 7.
        int result = cover != null ? cover.hashCode() : 0;
        result = result * 31 + (title != null ? title.hashCode() : 0);
        return result * 31 + id;
    }

    @Override
    public String toString() {
        return JsonUtils.appendIntAndClose(JsonUtils.startBuilder("PodcastCategory(cover=").append(cover)
                .append(", title=").append(title).append(", id="), id, ")");
    }
}
