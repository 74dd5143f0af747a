/*
 * Immutable description of a link with a URL, a title, an optional caption and description, and an
 * optional LinkPhoto, compared and hashed over all five fields. equals and hashCode accept null
 * fields, and each null counts as 0 in the hash.
 */
package ua.solmemex.vkapi2.objects.newsfeed;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class ArtistLink {
    public final String url;
    public final String title;
    public final String caption;
    public final String description;
    public final LinkPhoto photo;

    public ArtistLink(String url, String title, String caption, String description, LinkPhoto photo) {
        this.url = url;
        this.title = title;
        this.caption = caption;
        this.description = description;
        this.photo = photo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof ArtistLink && Objects.equals(this.url, ((ArtistLink) o).url) && Objects.equals(this.title, ((ArtistLink) o).title) && Objects.equals(this.caption, ((ArtistLink) o).caption) && Objects.equals(this.description, ((ArtistLink) o).description) && Objects.equals(this.photo, ((ArtistLink) o).photo);
    }

    @Override
    public int hashCode() {
        // The hash folds the five fields as (((u·31 + t)·31 + c)·31 + d)·31 + p, so swapping the
        // values of two string fields generally changes it.
        int result = url != null ? url.hashCode() : 0;
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (caption != null ? caption.hashCode() : 0);
        result = result * 31 + (description != null ? description.hashCode() : 0);
        result = result * 31 + (photo != null ? photo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Every field, including photo through its own toString, is appended in order, and the
        // builder is closed with a plain toString.
        return JsonUtils.startBuilder("ArtistLink(url=").append(url).append(", title=").append(title).append(", caption=").append(caption).append(", description=").append(description).append(", photo=").append(photo).append(")").toString();
    }
}
