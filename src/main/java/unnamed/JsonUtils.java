/*
 * Shared steps for toString() text and for Moshi writing. The starters each open a StringBuilder
 * on a given prefix. The finishers append a last value and a closing tail and return the text. The
 * writers emit one value through its adapter and then open the next property name. A toString()
 * can open with one starter, append its middle fields itself and close with one finisher.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/** The StringBuilder steps of the data classes' toString() and one adapter write step (outlined). */
public final class JsonUtils {
   /**
    * The constructor is private so that no instance is made; every member is static.
    */
   private JsonUtils() {
   }

   public static StringBuilder newBuilder(String text) {
      return new StringBuilder(text);
   }

   /**
    * The value goes through StringBuilder.append(Object), so a null becomes the text "null". For
    * example, prefix "Foo(id=", last 5 and tail ")" give "Foo(id=5)".
    */
   public static String finish(StringBuilder builder, Object last, String tail) {
      return builder.append(last).append(tail).toString();
   }

   public static StringBuilder newStringBuilder(String text) {
      return new StringBuilder(text);
   }

   public static StringBuilder startBuilder(String text) {
      return new StringBuilder(text);
   }

   public static StringBuilder builder(String text) {
      return new StringBuilder(text);
   }

   /**
    * This does the same steps as finish: the builder passed in is changed in place and then turned
    * into the result.
    */
   public static String appendAndBuild(StringBuilder builder, Object last, String tail) {
      return builder.append(last).append(tail).toString();
   }

   public static String appendString(StringBuilder builder, Object last, String tail) {
      return builder.append(last).append(tail).toString();
   }

   public static String appendObject(StringBuilder builder, Object last, String tail) {
      return builder.append(last).append(tail).toString();
   }

   public static String appendObjectAndClose(StringBuilder builder, Object last, String tail) {
      return builder.append(last).append(tail).toString();
   }

   public static String finishList(StringBuilder builder, Object last, String tail) {
      return builder.append(last).append(tail).toString();
   }

   /**
    * Takes an int, so the value is appended without boxing: 7 with tail ")" ends the text as "7)".
    */
   public static String appendIntAndClose(StringBuilder builder, int last, String tail) {
      return builder.append(last).append(tail).toString();
   }

   /** Writes value with adapter, then the name of the next property. */
   @SuppressWarnings({"unchecked", "rawtypes"})
   public static void writeNamedValue(Object value, JsonAdapter adapter, JsonWriter writer, String nextName) throws IOException {
      // The value must come first. JsonWriter expects a value after each name, so the adapter
      // writes under the name opened by the earlier step, and only then may the next name be
      // opened.
      adapter.toJson(writer, value);
      writer.name(nextName);
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   public static void writeField(Object value, JsonAdapter adapter, JsonWriter writer, String nextName) throws IOException {
      adapter.toJson(writer, value);
      writer.name(nextName);
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   public static void toJsonThenName(Object value, JsonAdapter adapter, JsonWriter writer, String nextName) throws IOException {
      adapter.toJson(writer, value);
      writer.name(nextName);
   }
}
