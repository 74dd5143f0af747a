package unnamed;

import com.squareup.moshi.JsonReader;

/** The StringBuilder steps that toString() and the adapters' error messages share (outlined). */
public final class MessageBuilder {
   private MessageBuilder() {
   }

   public static StringBuilder start(String text) {
      return new StringBuilder(text);
   }

   public static String finish(StringBuilder builder, Object last, String tail) {
      return builder.append(last).append(tail).toString();
   }

   public static String finishInt(StringBuilder builder, int last, String tail) {
      return builder.append(last).append(tail).toString();
   }

   public static String withPath(JsonReader reader, StringBuilder builder) {
      return builder.append(reader.getPath()).toString();
   }
}
