package com.mopub.mobileads;

import android.content.Context;

import co.welvito.common.WelviToPluginName;
import co.welvito.common.WelviToSdkPlugin;
import co.welvito.init.WelviTo;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;

import java.util.Map;

/**
 * Runs once when the class loads, so the plugin name is registered with WelviTo before any ad call
 * on it.
 */
public class WelviToAdapterConfiguration extends BaseAdapterConfiguration {
    static{
        // The registered name is the one WelviToSdkPlugin.MOPUB gives, not a literal string.
        WelviTo.registerPluginName(new WelviToPluginName() {
            @Override
            public String getValue() {
                return WelviToSdkPlugin.MOPUB.getName();
            }
        });
    }

    @Override
    public void initializeNetwork(final Context context,
                                  final Map<String, String> configuration,
                                  final OnNetworkInitializationFinishedListener listener) {        
    }

    @Override
    public String getAdapterVersion() {
        // This is the network SDK version with a fourth, adapter-specific segment.
        return "1.10.0.1";
    }

    @Override
    public String getBiddingToken(Context context) {
        return null;
    }

    @Override
    public String getMoPubNetworkName() {
        return "welvito";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "1.10.0";
    }
}
