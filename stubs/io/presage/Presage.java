/* Stand-in for the Ogury (Presage) SDK (io.presage, 3.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills once started with an api key. */
package io.presage;

import android.content.Context;

public class Presage {
    private static final Presage instance = new Presage();

    private String apiKey;

    public static Presage getInstance() {
        return instance;
    }

    public void start(String apiKey, Context context) {
        this.apiKey = apiKey;
    }

    /** The key the SDK was started with, null before start. */
    public String getApiKey() {
        return apiKey;
    }
}
