package unnamed;

import android.text.Html;

/** The two-factor sheet's helper text: the string may carry simple markup around the phone number. */
public final class TwoFactorText {
    public static final TwoFactorText INSTANCE = new TwoFactorText();

    public static CharSequence format(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
