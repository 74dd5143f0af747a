/*
 * Converts ChangelogItem to and from JSON objects whose six keys match its fields. remoteconfig
 * writes every field in declaration order, sending the two strings through one shared adapter and
 * the four lists through another. signatures reads keys in any order and skips unknown ones. It
 * requires all six keys to be present and non-null, and fails at the first offending key.
 */
package ua.solmemex.vkx.otautil.objects;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import unnamed.lu612u611u650;
import unnamed.lu64du6e2u6e0;
import unnamed.lu650u617u64f;
import unnamed.lu651u658u64b;
import unnamed.lu651u6d6u65e;
import unnamed.lu657u65au64e;
import unnamed.lu657u6dcu659;
import unnamed.lu6e8u6e0;

public final class ChangelogItemJsonAdapter extends lu651u6d6u65e {

    public final lu650u617u64f options;

    public final lu651u6d6u65e<String> stringAdapter;

    public final lu651u6d6u65e<List<String>> listOfStringAdapter;

    public ChangelogItemJsonAdapter(lu6e8u6e0 moshi) {
        // The position of each name here is the index that native__2 returns and the switch below
        // matches, so 0 is version and 5 is removed. Reordering the names means reordering the
        // cases.
        this.options = lu650u617u64f.signatures("version", "date", "added", "fixed", "changed", "removed");
        this.stringAdapter = moshi.subscription(String.class, lu651u658u64b.remoteconfig, "version");
        // One List<String> adapter serves added, fixed, changed and removed; the string adapter
        // likewise serves both version and date.
        this.listOfStringAdapter = moshi.subscription(lu657u6dcu659.lؙٜؐ(List.class, String.class), lu651u658u64b.remoteconfig, "added");
    }

    @Override
    public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
        ChangelogItem value = (ChangelogItem) object;
        // A null item is rejected before any output is produced.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
        // billing and purchase bracket the six name and value pairs written between them.
        writer.billing();
        writer.loadAd("version");
        this.stringAdapter.remoteconfig(writer, value.version);
        writer.loadAd("date");
        this.stringAdapter.remoteconfig(writer, value.date);
        writer.loadAd("added");
        this.listOfStringAdapter.remoteconfig(writer, value.added);
        writer.loadAd("fixed");
        this.listOfStringAdapter.remoteconfig(writer, value.fixed);
        writer.loadAd("changed");
        this.listOfStringAdapter.remoteconfig(writer, value.changed);
        writer.loadAd("removed");
        this.listOfStringAdapter.remoteconfig(writer, value.removed);
        writer.purchase();
    }

    @Override
    public Object signatures(lu657u65au64e reader) throws IOException {
        // Each local stays null until its key is read, which is how the checks after the loop
        // detect a missing key. If a key repeats, the later value wins.
        String version = null;
        String date = null;
        List<String> added = null;
        List<String> fixed = null;
        List<String> changed = null;
        List<String> removed = null;

        reader.billing();

        while (reader.pro()) {
            switch (reader.native__2(this.options)) {
                // Any name outside the six options is handed to static__2 and protected__2 and
                // otherwise ignored.
                case -1:
                    reader.static__2();
                    reader.protected__2();
                    break;
                case 0:
                    // An explicit null for a key that is present fails immediately through advert,
                    // before the rest of the object is read.
                    if ((version = this.stringAdapter.signatures(reader)) == null) {
                        throw lu64du6e2u6e0.advert("version", "version", reader);
                    }
                    break;
                case 1:
                    if ((date = this.stringAdapter.signatures(reader)) == null) {
                        throw lu64du6e2u6e0.advert("date", "date", reader);
                    }
                    break;
                case 2:
                    if ((added = this.listOfStringAdapter.signatures(reader)) == null) {
                        throw lu64du6e2u6e0.advert("added", "added", reader);
                    }
                    break;
                case 3:
                    if ((fixed = this.listOfStringAdapter.signatures(reader)) == null) {
                        throw lu64du6e2u6e0.advert("fixed", "fixed", reader);
                    }
                    break;
                case 4:
                    if ((changed = this.listOfStringAdapter.signatures(reader)) == null) {
                        throw lu64du6e2u6e0.advert("changed", "changed", reader);
                    }
                    break;
                case 5:
                    if ((removed = this.listOfStringAdapter.signatures(reader)) == null) {
                        throw lu64du6e2u6e0.advert("removed", "removed", reader);
                    }
                    break;
            }
        }

        reader.mopub();
        // Absent keys are reported in declaration order. For an object holding only version and
        // date, the error names added, even though fixed, changed and removed are missing too.
        if (version == null) {
            throw lu64du6e2u6e0.Signature("version", "version", reader);
        } else if (date == null) {
            throw lu64du6e2u6e0.Signature("date", "date", reader);
        } else if (added == null) {
            throw lu64du6e2u6e0.Signature("added", "added", reader);
        } else if (fixed == null) {
            throw lu64du6e2u6e0.Signature("fixed", "fixed", reader);
        } else if (changed == null) {
            throw lu64du6e2u6e0.Signature("changed", "changed", reader);
        } else if (removed == null) {
            throw lu64du6e2u6e0.Signature("removed", "removed", reader);
        } else {
            return new ChangelogItem(version, date, added, fixed, changed, removed);
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ChangelogItem)";
    }
}
