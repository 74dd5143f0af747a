package ua.solmemex.lastfmutil.objects;

import vkx.qu612u6e4u614;
import vkx.qu613u651u6db;
import vkx.qu616u64fu6d6;

/**
 * Value object for one artist entry; the JSON key "#text" maps to name.
 */
@qu616u64fu6d6(
        generateAdapter = true
)
public final class LfmArtistUserChart {
    public final String name;

    public final String name() {
        return this.name;
    }

    public LfmArtistUserChart(@qu613u651u6db(name = "#text") String name) {
        super();
        this.name = name;
    }

    /**
     * Returns a new instance; the parameter keeps the same "#text" JSON key.
     */
    public final LfmArtistUserChart copy(@qu613u651u6db(name = "#text") String name) {
        return new LfmArtistUserChart(name);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is always equal; otherwise equality depends only on the names.
        if (this != other) {
            if (other instanceof LfmArtistUserChart) {
                LfmArtistUserChart chart = (LfmArtistUserChart)other;
                // Object casts select the equality overload
                if (qu612u6e4u614.appmetrica((Object) this.name, (Object) chart.name)) {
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
        // A null name hashes to 0, which keeps hashing consistent with equals on the name.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LfmArtistUserChart(name=" + this.name + ")";
    }
}
