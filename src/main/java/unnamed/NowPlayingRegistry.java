package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The now-playing style cards on screen; a choice on one is shown on all of them. */
public final class NowPlayingRegistry {
    public static final NowPlayingRegistry instance = new NowPlayingRegistry();

    public final List<NowPlayingUiView> registeredViews = new ArrayList<>();

    void refreshAll() {
        for (NowPlayingUiView view : registeredViews) view.refresh();
    }
}
