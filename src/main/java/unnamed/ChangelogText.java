package unnamed;

/** Starts the changelog sheet's text lines. */
public final class ChangelogText {
    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }
}
