/*
 * Holds one changelog entry, made of a version, a date and four lists of text lines, with value
 * equality over all six fields. It is annotated for Moshi code generation, so
 * ChangelogItemJsonAdapter reads and writes it, and that adapter is where non-null values are
 * enforced.
 */
package ua.solmemex.otautil.objects;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonClass;
import unnamed.MessageBuilder;

@JsonClass(
   generateAdapter = true
)
public final class ChangelogItem {
   public final String version;
   public final String date;
   public final List<String> added;
   public final List<String> fixed;
   public final List<String> changed;
   public final List<String> removed;

   @Override
   public String toString() {
      return MessageBuilder.finish(MessageBuilder.start("ChangelogItem(version=").append(this.version)
            .append(", date=").append(this.date).append(", added=").append(this.added).append(", fixed=").append(this.fixed)
            .append(", changed=").append(this.changed).append(", removed="), this.removed, ")");
   }

   @Override
   public int hashCode() {
      String version = this.version;
      // Fields are folded as result = (result + hash) * 31, with null counting as 0 and int
      // overflow wrapping silently. The last field is added without a final multiply. For example,
      // if only version is set, to a string whose hash is 1, the result is 31^5 = 28629151.
      int result = (version != null ? version.hashCode() : 0) * 31;
      String date = this.date;
      result = (result + (date != null ? date.hashCode() : 0)) * 31;
      List<String> added = this.added;
      result = (result + (added != null ? added.hashCode() : 0)) * 31;
      List<String> fixed = this.fixed;
      result = (result + (fixed != null ? fixed.hashCode() : 0)) * 31;
      List<String> changed = this.changed;
      result = (result + (changed != null ? changed.hashCode() : 0)) * 31;
      List<String> removed = this.removed;
      return result + (removed != null ? removed.hashCode() : 0);
   }

   @Override
   public boolean equals(Object o) {
      if(this != o) {
         if(o instanceof ChangelogItem) {
            ChangelogItem item = (ChangelogItem)o;
            // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals, so the
            // lists match only with the same elements in the same order.
            if(Intrinsics.areEqual(this.version, item.version) && Intrinsics.areEqual(this.date, item.date) && Intrinsics.areEqual(this.added, item.added) && Intrinsics.areEqual(this.fixed, item.fixed) && Intrinsics.areEqual(this.changed, item.changed) && Intrinsics.areEqual(this.removed, item.removed)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Stores the given references without null checks or copies, so a caller that later mutates a
    * passed list also changes what this item holds.
    */
   public ChangelogItem(String version, String date, List<String> added, List<String> fixed, List<String> changed, List<String> removed) {
      this.version = version;
      this.date = date;
      this.added = added;
      this.fixed = fixed;
      this.changed = changed;
      this.removed = removed;
   }
}
