package unnamed;

import android.content.res.Resources;

/**
 * Sizes in density-independent pixels, converted to pixels of this screen.
 */
public final class UiUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pixels(int dp) {
        return dpToPx(dp);
    }
}
