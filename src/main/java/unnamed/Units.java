package unnamed;

/** Converts dp to whole pixels at the display's density (VKXApplication.units). */
public final class Units {
   public int dp(float value) {
      return UiUtils.dpToPx(value);
   }
}
