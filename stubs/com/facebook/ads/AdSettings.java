/* Stand-in for Facebook Audience Network (com.facebook.ads, 5.x API), not used from Maven Central here: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
