/* Stand-in for the Tapjoy SDK (com.tapjoy, 12.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Connects with any sdk key; a named placement fills once connected. */
package com.tapjoy;

import android.content.Context;

import local.adnetworks.StandIn;

/** Showing shows the content and dismisses it again. */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean ready;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.name = placementName;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (Tapjoy.isConnected() && StandIn.fills(name)) {
                    listener.onRequestSuccess(TJPlacement.this);
                    ready = true;
                    listener.onContentReady(TJPlacement.this);
                } else {
                    ready = false;
                    listener.onRequestFailure(TJPlacement.this, new TJError(0, "No content for placement " + name));
                }
            }
        });
    }

    public boolean isContentReady() {
        return ready;
    }

    public void showContent() {
        if (!ready) {
            return;
        }
        ready = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
