package co.welvito.ads.rtb;

/**
 * A fullscreen ad view that follows AdActivity's pause and resume.
 */
public interface IAdView {
    void onPause();

    void onResume();
}
