/*
 * Immutable holder for the one string stored under a JSON object's "#text" key. It has value
 * equality, so two instances with equal names compare equal and hash the same. The @JsonClass
 * annotation has Moshi use a generated adapter, LfmArtistUserChartJsonAdapter, for reading and
 * writing.
 */
package ua.solmemex.lastfmutil.objects;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(
        generateAdapter = true
)
public final class LfmArtistUserChart {
    public final String name;

    public final String name() {
        return this.name;
    }

    public LfmArtistUserChart(@Json(name = "#text") String name) {
        super();
        this.name = name;
    }

    /**
     * Returns a new instance and leaves this one unchanged, since name is final.
     */
    public final LfmArtistUserChart copy(@Json(name = "#text") String name) {
        return new LfmArtistUserChart(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LfmArtistUserChart) {
                LfmArtistUserChart chart = (LfmArtistUserChart)other;
                // Object casts select the equality overload
                if (Intrinsics.areEqual((Object) this.name, (Object) chart.name)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // A null name hashes to 0, which agrees with equals, because areEqual treats two null
        // names as equal.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LfmArtistUserChart(name=" + this.name + ")";
    }
}
