package unnamed;

import android.content.res.Resources;

/** Converts dp to whole pixels at the display's density (VKXApplication.units). */
public final class Units {
   public int dp(float value) {
      return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
   }
}
