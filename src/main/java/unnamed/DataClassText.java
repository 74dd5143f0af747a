/*
 * Helpers that data classes call from hashCode and toString instead of inlining the steps: a
 * null-safe hash mix, and appending the last value plus a closing character to a text like
 * Name(a=1.
 */
package unnamed;

/** The hashCode and toString steps of the queue-save data classes (outlined). */
public final class DataClassText {
   private DataClassText() {
   }

   /**
    * A null value adds 0. For example, hash 1, value hash 5 and factor 31 give (1+5)*31 = 186.
    */
   public static int mixHash(Object value, int hash, int factor) {
      return (hash + (value != null ? value.hashCode() : 0)) * factor;
   }

   public static StringBuilder newBuilder(String text) {
      return new StringBuilder(text);
   }

   public static String appendObjectAndClose(StringBuilder builder, Object value, char close) {
      return builder.append(value).append(close).toString();
   }

   public static String appendIntAndClose(StringBuilder builder, int value, char close) {
      return builder.append(value).append(close).toString();
   }
}
