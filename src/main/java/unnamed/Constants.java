package unnamed;

/** The app's constants holder; the changelog sheet takes it before reading the prefs. */
public final class Constants {
    public static final Constants instance = new Constants();
}
