/* Stand-in for Google Mobile Ads mediation (play-services-ads, pre-v20 API), not served by Maven Central: only the members the adapters call or implement. */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationRewardedAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;

    public MediationRewardedAdConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
