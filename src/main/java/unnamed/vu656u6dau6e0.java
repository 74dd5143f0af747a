package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/** Whether the context shows the dark (night) theme. */
public final class vu656u6dau6e0 {
    public static final vu656u6dau6e0 smaato = new vu656u6dau6e0();

    public boolean billing(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
