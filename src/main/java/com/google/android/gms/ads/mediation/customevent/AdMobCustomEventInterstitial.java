/*
 * Serves AdMob custom-event interstitial requests from the WelviTo SDK. requestInterstitialAd
 * keeps the Activity and listener and registers this instance with the shared
 * WelviToListenerAdapter for load events. When that adapter is already marked initialized, it
 * answers at once from WelviTo's interstitial availability. Otherwise it parses appId and module
 * names from the JSON server parameter and starts WelviTo, leaving the answer to onLoadSuccess or
 * onLoadFail. showInterstitial registers for show events before showing, the event methods forward
 * to the stored listener, and the lifecycle methods forward to WelviTo for the stored Activity.
 */
package com.google.android.gms.ads.mediation.customevent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import co.welvito.init.WelviTo;
import co.welvito.init.WelviToInitializationListener;
import co.welvito.interstitialads.WelviToListenerAdapter;
import co.welvito.interstitialads.SingleListenerAdapterBase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves AdMob interstitial requests with WelviTo and receives load and show events through the
 * shared WelviToListenerAdapter.
 */
public class AdMobCustomEventInterstitial implements CustomEventInterstitial, SingleListenerAdapterBase.OnSingleListenerLoadEvents, SingleListenerAdapterBase.OnSingleListenerShowEvents {

    /**
     * Set on each request; every event method checks it, so events before the first request do
     * nothing.
     */
    public CustomEventInterstitialListener listener;
    /**
     * Typed as Context, but it is only ever assigned an Activity, which keeps the casts in the
     * lifecycle methods valid; it is null before the first request.
     */
    public Context activity;

    @Override
    public void onDestroy() {
        if (activity != null) {
            WelviTo.onDestroy((Activity) activity);
        }
    }

    @Override
    public void onPause() {
        if (activity != null) {
            WelviTo.onPause((Activity) activity);
        }
    }

    @Override
    public void onResume() {
        if (activity != null) {
            WelviTo.onResume((Activity) activity);
        }
    }

    @Override
    public void requestInterstitialAd(final Context context, CustomEventInterstitialListener customEventInterstitialListener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {

        if (context instanceof Activity) {
            activity = context;
        } else {
            // A non-Activity context throws instead of reporting a load failure to the listener.
            throw new IllegalArgumentException("WelviTo adapter need activity in context parameter");
        }

        this.listener = customEventInterstitialListener;

        WelviToListenerAdapter adapter = SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class);
        adapter.addLoadEventsListener(this);
        WelviTo.setInterstitialListener(adapter);

        // Logging is switched on by every request.
        WelviTo.setLogging(true);

        // These defaults survive a JSONException: invalid JSON or a missing key leaves the
        // remaining values empty, and an empty module string yields flags 0.
        String appId = "";
        String modulesParamString = "";

        // Initialized earlier, by this or another custom event: the request is answered
        // immediately from WelviTo's "interstitial" availability.
        if (adapter.isInitialized()) {
            WelviTo.onResume((Activity) context);
            if (WelviTo.isAvailableAd("interstitial")) {
                customEventInterstitialListener.onAdLoaded();
            } else {
                customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        } else {


            try {
                JSONObject extrasObject = new JSONObject(serverParameter);
                appId = extrasObject.getString("appId");
                modulesParamString = extrasObject.getString("modules");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // WelviTo module flags
            int flags = 0;

            // Plain substring matches, case-sensitive: a module string "Interstitial,Video" gives
            // 4 | 2 = 6, and a name appearing twice sets its bit only once.
            if (modulesParamString.contains("Interstitial")) {
                flags |= 4;
            }
            if (modulesParamString.contains("Image")) {
                flags |= 1;
            }
            if (modulesParamString.contains("Video")) {
                flags |= 2;
            }
            if (modulesParamString.contains("Rewarded")) {
                flags |= 8;
            }
            if (modulesParamString.contains("Banner")) {
                flags |= 0x20;
            }

            // This path does not answer the listener itself. The answer comes only through
            // onLoadSuccess or onLoadFail.
            // Marked initialized once initialization succeeds, so later requests take the
            // immediate path and a failed initialization is tried again.
            WelviTo.initializeSDK((Activity) context, appId, flags, new WelviToInitializationListener() {
                @Override
                public void onInitializationSuccess(int adTypeMask) {
                    // Only the shared flag is set here; the listener waits for the load events
                    // relayed by the adapter.
                    adapter.setIsInitialized();
                }

                @Override
                public void onInitializationFail(int adTypeMask) {
                }
            });
        }
    }

    @Override
    public void showInterstitial() {
        SingleListenerAdapterBase adapterBase = SingleListenerAdapterBase.getInstance(WelviToListenerAdapter.class);
        // Registers this instance with the shared adapter for show events before WelviTo starts
        // the ad, so open, close and click reach the listener.
        adapterBase.show(this);
        // Called without a placement name, unlike the rewarded path, which shows "reward".
        WelviTo.showInterstitialAd();
    }

    @Override
    public void onLoadSuccess() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onLoadFail(String error) {
        if (listener != null) {
            // Every WelviTo load error becomes ERROR_CODE_NO_FILL; the error string is not passed
            // on.
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    @Override
    public void onShowFailed() {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void onRewardComplete() {
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
