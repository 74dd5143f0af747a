package ua.solmemex.catalogkit.objects.banner;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import unnamed.JsonUtils;

/**
 * The paired adapter requires action and accepts a null title.
 */
@JsonClass(generateAdapter = true)
public final class Catalog2BannerButton {
    public final Catalog2BannerClickAction action;
    public final String title;

    public Catalog2BannerButton(Catalog2BannerClickAction action, String title) {
        this.action = action;
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Catalog2BannerButton)) {
            return false;
        }
        Catalog2BannerButton catalog2BannerButton = (Catalog2BannerButton) obj;
        // Both fields are compared with null handling. Keep this in step with hashCode so equal
        // buttons hash equally.
        return Objects.equals(this.action, catalog2BannerButton.action) && Objects.equals(this.title, catalog2BannerButton.title);
    }

    @Override
    public int hashCode() {
        Catalog2BannerClickAction catalog2BannerClickAction = this.action;
        // The 31-multiplier combination gives a null field a contribution of 0.
        int hashCode = (catalog2BannerClickAction != null ? catalog2BannerClickAction.hashCode() : 0) * 31;
        String title = this.title;
        return hashCode + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonUtils.newBuilder("Catalog2BannerButton(action=");
        builder.append(this.action);
        builder.append(", title=");
        return JsonUtils.finish(builder, this.title, ")");
    }
}
