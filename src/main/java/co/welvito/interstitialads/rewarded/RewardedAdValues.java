package co.welvito.interstitialads.rewarded;

/**
 * The reward of a completed rewarded ad: currency name and amount, from the server's config.
 */
public class RewardedAdValues {
    private final String name;
    private final String value;

    public RewardedAdValues(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
