/*
 * Fetches the in-house ads for each initializeSDK call and caches them by format in a static map
 * that getAd reads. initializeSDK sends a GET with a Basic Authorization header built from the SDK
 * key. On success the reply's "ads" object refills the whole cache, while an HTTP error only logs
 * and leaves the cache as it was. The refill and the reads both lock the map itself, so getAd
 * never sees it mid-refill.
 */
package co.welvito.inhouse;

import android.app.Activity;
import android.util.Base64;

import co.welvito.logger.AdsATALog;
import co.welvito.requests.AsyncHttpRequest;
import co.welvito.requests.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The publisher's own (in-house) campaigns: fetched from /sdk/v4/inhouse when the credentials
 * reply says "use_inhouse", kept per format ({"ads":{"<format>":{ad as in RTBAd}}}) for
 * inhouse.InterstitialAd.
 */
public final class WelviToInHouse {
    /**
     * Keyed by format name, written in the reply callback and read by getAd; every access holds
     * the map's own lock.
     */
    private static final Map<String, JSONObject> sAds = new HashMap<>();

    public static void initializeSDK(Activity activity, String sdkKey, int adTypeMask, boolean gdprConsent) {
        String url = RequestManager.formActualCredentialsUrl(activity, adTypeMask, RequestManager.REQUEST_TYPE_INHOUSE, null, gdprConsent);
        Map<String, String> headers = new HashMap<>();
        // The key goes out as HTTP Basic credentials; NO_WRAP keeps the Base64 on one line, since
        // a line break would split the header value.
        headers.put("Authorization", "Basic " + Base64.encodeToString(sdkKey.getBytes(), Base64.NO_WRAP));
        AsyncHttpRequest.executeRequest(activity, AsyncHttpRequest.GET, url, headers, null, new AsyncHttpRequest.ResponseHandler() {
            @Override
            public void onSuccess(int httpStatusCode, String response) {
                try {
                    JSONObject ads = new JSONObject(response).getJSONObject("ads");
                    synchronized (sAds) {
                        // Clearing first means a format missing from the new reply disappears
                        // instead of keeping its old ad.
                        sAds.clear();
                        for (java.util.Iterator<String> it = ads.keys(); it.hasNext(); ) {
                            String format = it.next();
                            sAds.put(format, ads.getJSONObject(format));
                        }
                    }
                    AdsATALog.i("In-house ads: " + sAds.keySet());
                } catch (JSONException e) {
                    AdsATALog.e("In-house ads reply not read: " + e.getMessage());
                }
            }

            @Override
            public void onError(int httpStatusCode, String errorDescription, String message) {
                AdsATALog.i("In-house ads not loaded: " + errorDescription);
            }
        });
    }

    /**
     * Returns null when the format was absent from the last reply or no reply has arrived yet.
     */
    static JSONObject getAd(String format) {
        synchronized (sAds) {
            return sAds.get(format);
        }
    }
}
