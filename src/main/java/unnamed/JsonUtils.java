package unnamed;

/** The StringBuilder steps of the data classes' toString() (outlined). */
public final class JsonUtils {
   private JsonUtils() {
   }

   public static StringBuilder newBuilder(String text) {
      return new StringBuilder(text);
   }

   public static String finish(StringBuilder builder, Object last, String tail) {
      return builder.append(last).append(tail).toString();
   }
}
