/* Stand-in for the AppLovin SDK (com.applovin), not on Maven Central in a usable form here: only the members the ad SDK calls; see local.adnetworks.StandIn. Its SDK key is the manifest meta-data "applovin.sdk.key", as with the real SDK; without it nothing fills. */
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.applovin.nativeAds.AppLovinNativeAdService;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final String sdkKey;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinAdService adService = new AppLovinAdService(this);
    private final AppLovinNativeAdService nativeAdService;

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
        nativeAdService = new AppLovinNativeAdService(sdkKey);
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            String key = null;
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                key = metaData == null ? null : metaData.getString("applovin.sdk.key");
            } catch (PackageManager.NameNotFoundException e) {
                key = null;
            }
            instance = new AppLovinSdk(key);
        }
        return instance;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
