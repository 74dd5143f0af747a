/* Stand-in for the Tapjoy SDK (com.tapjoy, 12.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Connects with any sdk key; a named placement fills once connected. */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
