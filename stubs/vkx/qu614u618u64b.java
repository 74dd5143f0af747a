/* Stand-in for the TapSense SDK (defunct, no artifact anywhere), under the obfuscated names the ad SDK uses; see local.adnetworks.StandIn. Only the members called. Nothing reaches it: the adapters probe another class name and TapSense is in no queue map. */
package vkx;

import android.content.Context;
import android.widget.FrameLayout;

import com.tapsense.android.publisher.TSErrorCode;
import com.tapsense.android.publisher.TSKeywordMap;

import local.adnetworks.StandIn;

/** TapSense banner view: smaato() loads, PackageManager() destroys. */
public class qu614u618u64b extends FrameLayout {
    private String adUnitId;
    private qu618u64cu6e7 listener;

    public qu614u618u64b(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdViewListener(qu618u64cu6e7 listener) {
        this.listener = listener;
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }

    public void setKeywordMap(TSKeywordMap keywordMap) {
    }

    public void smaato() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.fills(adUnitId)) {
                    listener.onAdViewLoaded(qu614u618u64b.this);
                } else {
                    listener.onAdViewFailedToLoad(qu614u618u64b.this, TSErrorCode.INVALID_AD_UNIT);
                }
            }
        });
    }

    public void PackageManager() {
        listener = null;
    }
}
