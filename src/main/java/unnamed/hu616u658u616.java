package unnamed;

/** The StringBuilder steps of toString() in the upload classes (outlined). */
public final class hu616u658u616 {
    private hu616u658u616() {
    }

    public static StringBuilder yandex(String text) {
        return new StringBuilder(text);
    }

    public static String firebase(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String Signature(int capacity, String start, String middle, char close) {
        return new StringBuilder(capacity).append(start).append(middle).append(close).toString();
    }
}
