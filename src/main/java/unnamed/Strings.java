package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/** The StringBuilder steps of toString() and one adapter write step (outlined). */
public final class Strings {
    private Strings() {
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static String appendAndClose(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String appendIntAndClose(StringBuilder builder, int value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String join(int capacity, String start, String middle, char close) {
        return new StringBuilder(capacity).append(start).append(middle).append(close).toString();
    }

    /** Writes value with adapter, then the name of the next property. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void writeIntAndName(int value, JsonAdapter adapter, JsonWriter writer, String nextName) throws IOException {
        adapter.toJson(writer, value);
        writer.name(nextName);
    }
}
