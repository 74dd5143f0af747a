/*
 * Immutable value for one video thumbnail: its pixel height and width, its URL and an optional
 * with_padding number, which may be null. Moshi reads and writes it through the generated adapter
 * that the annotation asks for, and equals, hashCode and toString all cover the same four fields.
 */
package ua.solmemex.vkapi2.objects.video;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class VideoThumbSize {

    public final Integer withPadding;
    public final int height;
    public final int width;
    public final String url;

    public VideoThumbSize(Integer withPadding, int height, int width, String url) {
        this.withPadding = withPadding;
        this.height = height;
        this.width = width;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoThumbSize)) return false;
        VideoThumbSize that = (VideoThumbSize) o;
        return Objects.equals(withPadding, that.withPadding) && height == that.height && width == that.width && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // A null withPadding or url adds 0, so two instances with nulls in the same places hash
        // alike, which matches equals.
        int result = withPadding != null ? withPadding.hashCode() : 0;
        result = 31 * result + height;
        result = 31 * result + width;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = JsonUtils.newStringBuilder("VideoThumbSize(with_padding=");
        sb.append(withPadding).append(", height=").append(height).append(", width=").append(width).append(", url=");
        return JsonUtils.appendAndBuild(sb, url, ")");
    }

}
