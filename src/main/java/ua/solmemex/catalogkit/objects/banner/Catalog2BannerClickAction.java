package ua.solmemex.catalogkit.objects.banner;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import unnamed.JsonUtils;

/**
 * The paired adapter requires type. Target and url may be null.
 */
@JsonClass(generateAdapter = true)
public final class Catalog2BannerClickAction {
    public final String target;
    public final String type;
    public final String url;

    public Catalog2BannerClickAction(String target, String type, String url) {
        this.target = target;
        this.type = type;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Catalog2BannerClickAction)) {
            return false;
        }
        Catalog2BannerClickAction catalog2BannerClickAction = (Catalog2BannerClickAction) obj;
        // All three fields take part. Equal objects must keep producing equal hashCode values.
        return Objects.equals(this.target, catalog2BannerClickAction.target) && Objects.equals(this.type, catalog2BannerClickAction.type) && Objects.equals(this.url, catalog2BannerClickAction.url);
    }

    @Override
    public int hashCode() {
        String target = this.target;
        int hashCode = (target != null ? target.hashCode() : 0) * 31;
        String type = this.type;
        // The result is (h(target) * 31 + h(type)) * 31 + h(url). With all fields null it is 0.
        int hashCode2 = (hashCode + (type != null ? type.hashCode() : 0)) * 31;
        String url = this.url;
        return hashCode2 + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonUtils.newBuilder("Catalog2BannerClickAction(target=");
        builder.append(this.target);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", url=");
        return JsonUtils.finish(builder, this.url, ")");
    }
}
