/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK and its adapters call; see local.adnetworks.StandIn. */
package com.mopub.common;

import android.content.Context;

import java.util.Map;

public interface AdapterConfiguration {
    String getAdapterVersion();

    String getBiddingToken(Context context);

    String getMoPubNetworkName();

    String getNetworkSdkVersion();

    void initializeNetwork(Context context, Map<String, String> configuration, OnNetworkInitializationFinishedListener listener);
}
