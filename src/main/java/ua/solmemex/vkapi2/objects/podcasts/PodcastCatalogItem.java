/*
 * Immutable value pairing one podcast category with a list of podcast owner entries. It provides
 * value equality over both fields and a readable toString.
 */
package ua.solmemex.vkapi2.objects.podcasts;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import java.util.List;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class PodcastCatalogItem {
    public final PodcastCategory category;
    public final List<PodcastOwnerItem> items;


    public PodcastCatalogItem(PodcastCategory category, List<PodcastOwnerItem> items) {

        this.category = category;
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PodcastCatalogItem)) {
            return false;
        }
        PodcastCatalogItem other = (PodcastCatalogItem) o;
        return Objects.equals(category, other.category) && Objects.equals(items, other.items);
    }

    @Override
    public int hashCode() {
        // Both fields are hashed null-safely in the same order as equals: a category with hash h
        // and null items gives h*31.
        int result = category != null ? category.hashCode() : 0;
        return result * 31 + (items != null ? items.hashCode() : 0);
    }

    @Override
    public String toString() {
        return JsonUtils.appendObjectAndClose(JsonUtils.startBuilder("PodcastCatalogItem(category=").append(category)
                .append(", items="), items, ")");
    }
}
