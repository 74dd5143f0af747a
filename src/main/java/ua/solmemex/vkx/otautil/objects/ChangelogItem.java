/*
 * Immutable changelog entry holding a version string, a date string and four string lists of
 * added, fixed, changed and removed items, all set by the constructor and never reassigned.
 * Equality, hashing and the text form all cover the six fields in the same declaration order.
 * ChangelogItemJsonAdapter builds an entry only after all six are present.
 */
package ua.solmemex.vkx.otautil.objects;

import java.util.List;

import unnamed.lu612u6e0u614;
import unnamed.lu61au656u6dc;
import unnamed.lu654u656u612;

@lu612u6e0u614(generateAdapter = true)
public final class ChangelogItem {

    public final String version;

    public final String date;

    public final List<String> added;

    public final List<String> fixed;

    public final List<String> changed;

    public final List<String> removed;

    /**
     * The lists are stored by reference, exactly as passed in.
     */
    public ChangelogItem(String version, String date, List<String> added, List<String> fixed, List<String> changed, List<String> removed) {
        this.version = version;
        this.date = date;
        this.added = added;
        this.fixed = fixed;
        this.changed = changed;
        this.removed = removed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof ChangelogItem)) return false;

        // Fields are compared one at a time, and the first mismatch returns false.
        if (!lu61au656u6dc.signatures(this.version, (((ChangelogItem) obj).version))) return false;
        if (!lu61au656u6dc.signatures(this.date, (((ChangelogItem) obj).date))) return false;
        if (!lu61au656u6dc.signatures(this.added, (((ChangelogItem) obj).added))) return false;
        if (!lu61au656u6dc.signatures(this.fixed, (((ChangelogItem) obj).fixed))) return false;
        if (!lu61au656u6dc.signatures(this.changed, (((ChangelogItem) obj).changed))) return false;
        if (!lu61au656u6dc.signatures(this.removed, (((ChangelogItem) obj).removed))) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String str = this.version;
        // Each step multiplies the running total by 31 and adds the field's hash, using 0 for
        // null. With all fields null the result stays 0. If only removed is set, to an empty list,
        // the result is 1, because an empty List hashes to 1.
        int result = 0;
        result = (31 * result + (str != null ? str.hashCode() : 0));

        result = (31 * result + (this.date != null ? this.date.hashCode() : 0));

        result = (31 * result + (this.added != null ? this.added.hashCode() : 0));

        result = (31 * result + (this.fixed != null ? this.fixed.hashCode() : 0));

        result = (31 * result + (this.changed != null ? this.changed.hashCode() : 0));

        result = (31 * result + (this.removed != null ? this.removed.hashCode() : 0));

        return result;
    }

    @Override
    public String toString() {
        return lu654u656u612.startapp(lu654u656u612.metrica("ChangelogItem(version=").append(this.version)
                .append(", date=").append(this.date).append(", added=").append(this.added).append(", fixed=")
                .append(this.fixed).append(", changed=").append(this.changed).append(", removed="), this.removed, ")");
    }
}
