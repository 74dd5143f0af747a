/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK and its adapters call; see local.adnetworks.StandIn. */
package com.mopub.common;

public final class MoPubReward {
    private final boolean success;
    private final String label;
    private final int amount;

    private MoPubReward(boolean success, String label, int amount) {
        this.success = success;
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(true, label, amount);
    }

    public boolean isSuccessful() {
        return success;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
