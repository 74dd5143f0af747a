package unnamed;

import android.app.Activity;
import android.text.format.DateUtils;

/** A post's date (seconds since 1970) as the time since then ("5 minutes ago"). */
public final class ProfileFormatter {
    public static CharSequence format(Activity activity, int date) {
        return DateUtils.getRelativeTimeSpanString(date * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }
}
