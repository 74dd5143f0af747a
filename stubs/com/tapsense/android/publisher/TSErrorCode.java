/* Stand-in for the TapSense SDK (defunct, no artifact anywhere), under the obfuscated names the ad SDK uses; see local.adnetworks.StandIn. Only the members called. Nothing reaches it: the adapters probe another class name and TapSense is in no queue map. */
package com.tapsense.android.publisher;

public enum TSErrorCode { NO_FILL, INVALID_AD_UNIT }
