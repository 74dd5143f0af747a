package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/** Whether the context shows the dark (night) theme. */
public final class NightMode {
    public static final NightMode instance = new NightMode();

    public boolean isNight(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
