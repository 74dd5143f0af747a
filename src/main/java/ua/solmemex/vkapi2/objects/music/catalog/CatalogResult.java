/*
 * Immutable holder for one catalog response: a list of blocks, the profile and group lists that go
 * with them, and an optional single block. equals and hashCode compare all four fields and accept
 * nulls. The JsonClass annotation makes Moshi use CatalogResultJsonAdapter to read and write it.
 */
package ua.solmemex.vkapi2.objects.music.catalog;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import java.util.List;

import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class CatalogResult {
    public final List<CatalogBlock> items;
    public final List<VKProfile> profiles;
    /**
     * Typed as VKProfile, the same as profiles; the adapter reads both lists with one delegate.
     */
    public final List<VKProfile> groups;
    /**
     * May be null, since the adapter leaves it unset when the JSON has no block.
     */
    public final CatalogBlock block;

    public CatalogResult(List<CatalogBlock> items, List<VKProfile> profiles, List<VKProfile> groups, CatalogBlock block) {
        this.items = items;
        this.profiles = profiles;
        this.groups = groups;
        this.block = block;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogResult)) {
            return false;
        }
        CatalogResult catalogResult = (CatalogResult) other;
        return Objects.equals(this.items, catalogResult.items) && Objects.equals(this.profiles, catalogResult.profiles) && Objects.equals(this.groups, catalogResult.groups) && Objects.equals(this.block, catalogResult.block);
    }

    @Override
    public int hashCode() {
        List<CatalogBlock> list = this.items;
        int i = 0;
        // Standard combine with factor 31, where a null field counts as 0. With field hashes a, b,
        // c and d, the result is ((a*31 + b)*31 + c)*31 + d, so an instance with all fields null
        // hashes to 0.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<VKProfile> list2 = this.profiles;
        int hashCode2 = (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<VKProfile> list3 = this.groups;
        int hashCode3 = (hashCode2 + (list3 != null ? list3.hashCode() : 0)) * 31;
        CatalogBlock catalogBlock = this.block;
        if (catalogBlock != null) {
            i = catalogBlock.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        StringBuilder newStringBuilder = JsonUtils.newStringBuilder("CatalogResult(items=");
        newStringBuilder.append(this.items);
        newStringBuilder.append(", profiles=");
        newStringBuilder.append(this.profiles);
        newStringBuilder.append(", groups=");
        newStringBuilder.append(this.groups);
        newStringBuilder.append(", block=");
        newStringBuilder.append(this.block);
        newStringBuilder.append(")");
        return newStringBuilder.toString();
    }
}
