package unnamed;

import ua.solmemex.replica.apple.v2.LyricsBackgroundLayerView;

/**
 * Posted by the lyrics background after several slow frames in a row: switches it to the reduced
 * effects (a smaller frame bitmap), which it redraws from its artwork.
 */
public final class RedrawTask implements Runnable {
    private final LyricsBackgroundLayerView view;

    public RedrawTask(LyricsBackgroundLayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setReducedEffects(true);
    }
}
