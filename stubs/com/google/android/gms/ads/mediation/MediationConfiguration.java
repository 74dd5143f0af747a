/* Stand-in for Google Mobile Ads mediation (play-services-ads, pre-v20 API), not served by Maven Central: only the members the adapters call or implement. */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.AdFormat;

public class MediationConfiguration {
    private final AdFormat format;
    private final Bundle serverParameters;

    public MediationConfiguration(AdFormat format, Bundle serverParameters) {
        this.format = format;
        this.serverParameters = serverParameters;
    }

    public AdFormat getFormat() {
        return format;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
