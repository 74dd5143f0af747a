/*
 * Fires VAST tracking pixels as asynchronous HTTP requests. Responses are only logged or ignored,
 * so tracking never affects playback.
 */
package co.welvito.ads.rtb;

import co.welvito.logger.AdsATALog;
import co.welvito.requests.AsyncHttpRequest;

import java.util.List;

public class VASTHelper {

    /**
     * Every tracking entry whose event name matches gets its own request, so duplicate entries
     * fire more than once. Entries with a null URL are skipped. A null ad or creative makes this
     * return without doing anything.
     */
    public static void trackEvent(VASTAd ad, final String event) {
        // creative tracking events
        if (ad == null || ad.creative == null) return ;


        if (ad.creative.trackingEvents != null) {
            for (VASTAd.Tracking tracking : ad.creative.trackingEvents) {
                if (tracking.event.equals(event)) {
                    if (tracking.value != null)
                        AsyncHttpRequest.executeRequest(tracking.value, new AsyncHttpRequest.ResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                            AdsATALog.d(String.format("RTB AUDIO TRACK EVENT %s SUCCESS", event));
                        }

                        @Override
                        public void onError(int statusCode, String message, String response) {
                            AdsATALog.d(String.format("RTB AUDIO TRACK EVENT %s ERROR: %s", event, message));
                        }
                    });
                }
            }
        }
    }
    /**
     * Requests every impression URL in order and ignores the results. An empty or null list sends
     * nothing, but ad itself must not be null.
     */
    public static void trackImpression(VASTAd ad) {
        // creative impressions
        if (ad.impressions != null && ad.impressions.size() > 0) {

            for (String url : ad.impressions) {
                AsyncHttpRequest.executeRequest(url, new AsyncHttpRequest.ResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                    }

                    @Override
                    public void onError(int statusCode, String message, String response) {
                    }
                });
            }
        }
    }
}
