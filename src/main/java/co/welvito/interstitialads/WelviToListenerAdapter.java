package co.welvito.interstitialads;

/**
 * The one InterstitialListener shared by the mediation adapters: load events go to every adapter
 * that registered, show events to the adapter that asked for the last show. It also keeps whether
 * one of them has already started the SDK in this process.
 */
public class WelviToListenerAdapter extends SingleListenerAdapterBase implements InterstitialListener {
    public static SingleListenerAdapterBase instance = null;

    private boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    public void setIsInitialized() {
        initialized = true;
    }

    @Override
    public boolean onInterstitialFailedToShow(String adType) {
        showFailed();
        // The adapter has told its host; showing another provider now would answer a request
        // the host already counts as failed.
        return false;
    }

    @Override
    public void onFirstInterstitialLoad(String adType, String provider) {
        loadSuccess();
    }

    @Override
    public void onInterstitialClicked(String adType, String provider) {
        click();
    }

    @Override
    public void onInterstitialClosed(String adType, String provider) {
        close();
    }

    @Override
    public void onInterstitialFailLoad(String adType, String error) {
        loadFail(error);
    }

    @Override
    public void onInterstitialStarted(String adType, String provider) {
        start();
    }

    @Override
    public void onRewardedCompleted(String provider, String currencyName, String currencyValue) {
        rewardComplete();
    }
}
