/*
 * Holds six values: three nullable strings (apkFileName, apkUrl and updateSources), a list of
 * ChangelogItem, a version name and an int versionCode, with value equality over all of them.
 * FlavorDataJsonAdapter reads and writes it, and that adapter is where changeLog, versionName and
 * versionCode are required.
 */
package ua.solmemex.otautil.objects;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonClass;
import unnamed.MessageBuilder;

@JsonClass(
   generateAdapter = true
)
public final class FlavorData {
   public final String apkFileName;
   public final String apkUrl;
   public final List<ChangelogItem> changeLog;
   public final String updateSources;
   public final String versionName;
   public final int versionCode;

   @Override
   public String toString() {
      return MessageBuilder.finishInt(MessageBuilder.start("FlavorData(apkFileName=").append(this.apkFileName).append(", apkUrl=")
            .append(this.apkUrl).append(", changeLog=").append(this.changeLog).append(", updateSources=").append(this.updateSources)
            .append(", versionName=").append(this.versionName).append(", versionCode="), this.versionCode, ")");
   }

   @Override
   public int hashCode() {
      String apkFileName = this.apkFileName;
      int result = (apkFileName != null ? apkFileName.hashCode() : 0) * 31;
      String apkUrl = this.apkUrl;
      result = (result + (apkUrl != null ? apkUrl.hashCode() : 0)) * 31;
      List<ChangelogItem> changeLog = this.changeLog;
      result = (result + (changeLog != null ? changeLog.hashCode() : 0)) * 31;
      String updateSources = this.updateSources;
      result = (result + (updateSources != null ? updateSources.hashCode() : 0)) * 31;
      String versionName = this.versionName;
      // The int versionCode is added last with no null test, after the same (result + hash) * 31
      // folding used for the five references. With every reference null and versionCode 5, the
      // hash is simply 5.
      return (result + (versionName != null ? versionName.hashCode() : 0)) * 31 + this.versionCode;
   }

   @Override
   public boolean equals(Object o) {
      if(this != o) {
         if(o instanceof FlavorData) {
            FlavorData data = (FlavorData)o;
            // versionCode is compared with ==, and the references with the null-safe
            // Intrinsics.areEqual, so two objects that both have a null apkUrl still match.
            if(Intrinsics.areEqual(this.apkFileName, data.apkFileName) && Intrinsics.areEqual(this.apkUrl, data.apkUrl) && Intrinsics.areEqual(this.changeLog, data.changeLog) && Intrinsics.areEqual(this.updateSources, data.updateSources) && Intrinsics.areEqual(this.versionName, data.versionName) && this.versionCode == data.versionCode) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * No checks are made here, so any of the five reference fields can be null when an object is
    * built outside the JSON adapter.
    */
   public FlavorData(String apkFileName, String apkUrl, List<ChangelogItem> changeLog, String updateSources, String versionName, int versionCode) {
      this.apkFileName = apkFileName;
      this.apkUrl = apkUrl;
      this.changeLog = changeLog;
      this.updateSources = updateSources;
      this.versionName = versionName;
      this.versionCode = versionCode;
   }
}
