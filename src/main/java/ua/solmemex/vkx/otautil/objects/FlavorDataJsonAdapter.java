/*
 * Converts FlavorData to and from JSON objects keyed by its field names. Writing emits all six
 * keys in declaration order. Reading accepts keys in any order and skips unknown ones. changeLog,
 * versionName and versionCode must be present and non-null, while apkFileName, apkUrl and
 * updateSources may be missing or null and then reach the constructor as null.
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

public final class FlavorDataJsonAdapter extends lu651u6d6u65e {

    public final lu650u617u64f options;

    public final lu651u6d6u65e<String> stringAdapter;

    public final lu651u6d6u65e<List<ChangelogItem>> changeLogAdapter;

    public final lu651u6d6u65e<String> versionNameAdapter;

    public final lu651u6d6u65e<Integer> versionCodeAdapter;

    public FlavorDataJsonAdapter(lu6e8u6e0 moshi) {
        // Indices 0 to 5 follow this order, and they are the values the switch in signatures
        // matches on.
        this.options = lu650u617u64f.signatures("apkFileName", "apkUrl", "changeLog", "updateSources", "versionName", "versionCode");
        // Shared by apkFileName, apkUrl and updateSources. versionNameAdapter is requested for the
        // same String type and differs only in the name argument.
        this.stringAdapter = moshi.subscription(String.class, lu651u658u64b.remoteconfig, "apkFileName");
        this.changeLogAdapter = moshi.subscription(lu657u6dcu659.lؙٜؐ(List.class, ChangelogItem.class), lu651u658u64b.remoteconfig, "changeLog");
        this.versionNameAdapter = moshi.subscription(String.class, lu651u658u64b.remoteconfig, "versionName");
        // Adapter for primitive int; values cross it boxed as Integer.
        this.versionCodeAdapter = moshi.subscription(int.class, lu651u658u64b.remoteconfig, "versionCode");
    }

    @Override
    public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
        FlavorData value = (FlavorData) object;
        // A null FlavorData is rejected before anything is written.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.billing();
        writer.loadAd("apkFileName");
        this.stringAdapter.remoteconfig(writer, value.apkFileName);
        writer.loadAd("apkUrl");
        this.stringAdapter.remoteconfig(writer, value.apkUrl);
        writer.loadAd("changeLog");
        this.changeLogAdapter.remoteconfig(writer, value.changeLog);
        writer.loadAd("updateSources");
        this.stringAdapter.remoteconfig(writer, value.updateSources);
        writer.loadAd("versionName");
        this.versionNameAdapter.remoteconfig(writer, value.versionName);
        writer.loadAd("versionCode");
        this.versionCodeAdapter.remoteconfig(writer, value.versionCode);
        writer.purchase();
    }

    @Override
    public Object signatures(lu657u65au64e reader) throws IOException {
        String apkFileName = null;
        String apkUrl = null;
        List<ChangelogItem> changeLog = null;
        String updateSources = null;
        String versionName = null;
        // Boxed rather than int, so that null can mark a versionCode that never appeared.
        Integer versionCode = null;

        reader.billing();

        while (reader.pro()) {
            switch (reader.native__2(this.options)) {
                case -1:
                    // A name matching none of the options returns -1 and is passed to static__2
                    // and protected__2 before the loop moves on.
                    reader.static__2();
                    reader.protected__2();
                    break;
                case 0:
                    // There is no null check here, so an absent or null apkFileName is accepted,
                    // and the same holds for apkUrl and updateSources.
                    apkFileName = this.stringAdapter.signatures(reader);
                    break;
                case 1:
                    apkUrl = this.stringAdapter.signatures(reader);
                    break;
                case 2:
                    // Each required field fails at once through advert when its JSON value is
                    // null.
                    if ((changeLog = this.changeLogAdapter.signatures(reader)) == null) {
                        throw lu64du6e2u6e0.advert("changeLog", "changeLog", reader);
                    }
                    break;
                case 3:
                    updateSources = this.stringAdapter.signatures(reader);
                    break;
                case 4:
                    if ((versionName = this.versionNameAdapter.signatures(reader)) == null) {
                        throw lu64du6e2u6e0.advert("versionName", "versionName", reader);
                    }
                    break;
                case 5:
                    versionCode = this.versionCodeAdapter.signatures(reader);
                    if (versionCode == null) {
                        throw lu64du6e2u6e0.advert("versionCode", "versionCode", reader);
                    }
                    break;
            }
        }

        reader.mopub();
        // Only the three required fields are checked, and the first absent one in the order
        // changeLog, versionName, versionCode is reported. An object missing all three therefore
        // names changeLog.
        if (changeLog == null) {
            throw lu64du6e2u6e0.Signature("changeLog", "changeLog", reader);
        } else if (versionName == null) {
            throw lu64du6e2u6e0.Signature("versionName", "versionName", reader);
        } else if (versionCode == null) {
            throw lu64du6e2u6e0.Signature("versionCode", "versionCode", reader);
        } else {
            // versionCode is unboxed to int here; it cannot be null at this point because the
            // branch above has already thrown for null.
            return new FlavorData(apkFileName, apkUrl, changeLog, updateSources, versionName, versionCode);
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(FlavorData)";
    }
}
