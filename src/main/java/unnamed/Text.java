package unnamed;

/** The StringBuilder steps of toString() and log messages (outlined). */
public final class Text {
    private Text() {
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static String append(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }
}
