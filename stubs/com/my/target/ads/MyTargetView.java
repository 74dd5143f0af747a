/* Stand-in for the myTarget SDK (com.my.target, 5.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. A slot id above 0 fills. */
package com.my.target.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.my.target.common.CustomParams;

import local.adnetworks.StandIn;

public class MyTargetView extends FrameLayout {
    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }

    private final CustomParams customParams = new CustomParams();
    private MyTargetViewListener listener;
    private int slotId;

    public MyTargetView(Context context) {
        super(context);
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    /**
     * adSize and the tracking flag are ignored here, unlike myTarget.
     */
    public void init(int slotId, int adSize, boolean trackingEnvironmentEnabled) {
        this.slotId = slotId;
        StandIn.label(this, "myTarget", slotId);
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.fills(slotId)) {
                    listener.onLoad(MyTargetView.this);
                    // onShow follows onLoad at once here, whereas myTarget calls it when the
                    // banner is displayed.
                    listener.onShow(MyTargetView.this);
                } else {
                    listener.onNoAd("No ad for slot " + slotId, MyTargetView.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
