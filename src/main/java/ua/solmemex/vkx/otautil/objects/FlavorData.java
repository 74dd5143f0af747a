/*
 * Immutable update descriptor holding an APK file name and URL, a changelog list of ChangelogItem,
 * an update-sources string, a version name and an int version code. equals, hashCode and toString
 * cover all six fields in declaration order. FlavorDataJsonAdapter may pass null for apkFileName,
 * apkUrl and updateSources, so those three can be null after parsing.
 */
package ua.solmemex.vkx.otautil.objects;

import java.util.List;

import unnamed.lu612u6e0u614;
import unnamed.lu61au656u6dc;
import unnamed.lu654u656u612;

@lu612u6e0u614(generateAdapter = true)
public final class FlavorData {

    public final String apkFileName;

    public final String apkUrl;

    public final List<ChangelogItem> changeLog;

    public final String updateSources;

    public final String versionName;

    /**
     * Because this field is primitive, it is compared with != and added to the hash directly, with
     * no null check.
     */
    public final int versionCode;

    public FlavorData(String apkFileName, String apkUrl, List<ChangelogItem> changeLog, String updateSources, String versionName, int versionCode) {
        this.apkFileName = apkFileName;
        this.apkUrl = apkUrl;
        this.changeLog = changeLog;
        this.updateSources = updateSources;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof FlavorData)) return false;

        // Reference fields go through lu61au656u6dc.signatures one at a time; the first mismatch
        // returns false, and versionCode is checked last.
        if (!lu61au656u6dc.signatures(this.apkFileName, (((FlavorData) obj).apkFileName))) return false;
        if (!lu61au656u6dc.signatures(this.apkUrl, (((FlavorData) obj).apkUrl))) return false;
        if (!lu61au656u6dc.signatures(this.changeLog, (((FlavorData) obj).changeLog))) return false;
        if (!lu61au656u6dc.signatures(this.updateSources, (((FlavorData) obj).updateSources))) return false;
        if (!lu61au656u6dc.signatures(this.versionName, (((FlavorData) obj).versionName))) return false;
        if (this.versionCode != ((FlavorData) obj).versionCode) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String str1 = this.apkFileName;
        // Starting from 0, each field's hash is added to 31 times the running total, with null
        // counting as 0. With every reference field null and versionCode 5, the result is 31 * 0 +
        // 5 = 5. Overflow simply wraps around.
        int result = 0;
        result = (31 * result + (str1 != null ? str1.hashCode() : 0));

        String str2 = this.apkUrl;
        result = (31 * result + (str2 != null ? str2.hashCode() : 0));

        result = (31 * result + (this.changeLog != null ? this.changeLog.hashCode() : 0));

        String str4 = this.updateSources;
        result = (31 * result + (str4 != null ? str4.hashCode() : 0));

        String str5 = this.versionName;
        result = (31 * result + (str5 != null ? str5.hashCode() : 0));

        result = (31 * result + this.versionCode);

        return result;
    }

    @Override
    public String toString() {
        return lu654u656u612.vzlomzhopi(lu654u656u612.metrica("FlavorData(apkFileName=").append(this.apkFileName)
                .append(", apkUrl=").append(this.apkUrl).append(", changeLog=").append(this.changeLog)
                .append(", updateSources=").append(this.updateSources).append(", versionName=")
                .append(this.versionName).append(", versionCode="), this.versionCode, ")");
    }
}
