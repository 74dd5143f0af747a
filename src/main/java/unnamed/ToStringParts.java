package unnamed;

/** The StringBuilder steps of toString() in the upload classes (outlined). */
public final class ToStringParts {
    private ToStringParts() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static String finish(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String join(int capacity, String start, String middle, char close) {
        return new StringBuilder(capacity).append(start).append(middle).append(close).toString();
    }
}
